/*
 * Model of one hadith, built empty, from an id alone, or from the current row of a hadith cursor.
 * The cursor constructor reads each column by name. It takes the Arabic text from the row or from
 * ArabicTextResolver, depending on the global Settings flag.
 */
package app.model;

import android.content.Context;
import android.database.Cursor;

import app.data.HadithColumns;
import app.hadith.support.Settings;
import app.hadith.support.db.ArabicTextResolver;

import java.io.Serializable;

/**
 * One hadith. Equality is by id only, so two hadiths with the same id but different text compare equal.
 */
public class Hadith implements Serializable {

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

    /**
     * An id-only instance is enough for equals and hashCode, e.g. to find a hadith in a
     * collection.
     */
    public Hadith(long id) {
        this.id = id;
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Hadith)) return false;
        Hadith other = (Hadith) o;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }

    /**
     * Reads the row the cursor is on without moving it, so the caller must position the cursor
     * first.
     */
    public Hadith(Cursor cursor, Context context) {
        sectionId = (int) (cursor.getLong(cursor.getColumnIndex("section_id")));
        narrator = cursor.getString(cursor.getColumnIndex("narrator"));
        bookId = cursor.getInt(cursor.getColumnIndex("book_id"));
        numberPrimary = cursor.getString(cursor.getColumnIndex("numberPrimary"));
        bn = cursor.getString(cursor.getColumnIndex("bn"));
        note = cursor.getString(cursor.getColumnIndex("note"));
        validityId = cursor.getLong(cursor.getColumnIndex("validity_id"));
        // id is read before the text branch because resolve needs it.
        id = cursor.getInt(cursor.getColumnIndex("id"));

        // The text comes from the cursor, or is read separately by id
        if (Settings.arabicWithoutDiacritics) {
            text = cursor.getString(cursor.getColumnIndex(HadithColumns.TEXT));
        } else {

            ArabicTextResolver arabicTextResolver = new ArabicTextResolver(context);
            text = arabicTextResolver.resolve(id);
        }


    }

    public Hadith() {
    }
}
