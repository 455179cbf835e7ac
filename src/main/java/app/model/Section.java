package app.model;

import android.content.Context;
import android.database.Cursor;

import app.data.Sections;
import app.hadith.support.Settings;
import app.hadith.support.db.ArabicTextResolver;

import java.io.Serializable;

/**
 * Equality is by id only, so two sections with the same id but different text compare equal.
 */
public class Section implements Serializable {

    public long id;
    public int sectionId;
    public String narrator;
    public int bookId;
    public String numberPrimary;
    public String bn;
    public String note;
    public Long validityId;
    public String text;
    public int position;

    public Section(long id) {
        this.id = id;
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Section)) return false;
        Section other = (Section) o;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }

    /**
     * Expects a cursor already positioned on a row holding every column read here; a missing
     * column makes getColumnIndex return -1 and the read fails.
     */
    public Section(Cursor cursor, Context context) {
        sectionId = (int) (cursor.getLong(cursor.getColumnIndex("section_id")));
        narrator = cursor.getString(cursor.getColumnIndex("narrator"));
        bookId = cursor.getInt(cursor.getColumnIndex("book_id"));
        numberPrimary = cursor.getString(cursor.getColumnIndex("numberPrimary"));
        bn = cursor.getString(cursor.getColumnIndex("bn"));
        note = cursor.getString(cursor.getColumnIndex("note"));
        // A null validity_id reads as 0 through getLong, never as null, even though the field is a
        // boxed Long.
        validityId = cursor.getLong(cursor.getColumnIndex("validity_id"));
        // Read with getInt, so ids above the int range would be truncated before widening to long.
        id = cursor.getInt(cursor.getColumnIndex("id"));

        // Текст берётся из курсора либо загружается отдельно по id
        if (Settings.bold) {
            text = cursor.getString(cursor.getColumnIndex(Sections.TEXT));
        } else {

            ArabicTextResolver arabicTextResolver = new ArabicTextResolver(context);
            text = arabicTextResolver.resolve(id);
        }


    }

    public Section() {
    }
}
