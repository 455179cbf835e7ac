/*
 * Reads the sections of one chapter of one book from the local database, either as a list in
 * cursor order or as a map keyed by section id. Both methods run the same query through the static
 * cursor field. Each closes its cursor and database before returning, so each call opens its own
 * readable database.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.hadith.support.db.AppDatabaseHelper;
import app.model.SectionHeader;

import java.util.ArrayList;
import java.util.HashMap;

public class SectionDao {

    /**
     * Static, so every SectionDao instance and both methods reuse the same field; each method
     * reassigns it and closes it before returning.
     */
    public static Cursor cursor;
    public final AppDatabaseHelper helper;

    public SectionDao(Context context) {
        this.helper = new AppDatabaseHelper(context);
    }

    /**
     * Both ids are longs concatenated into the WHERE clause. No matching rows give an empty list,
     * since moveToFirst then leaves the cursor after the last row.
     */
    public ArrayList<SectionHeader> getSections(long bookId, long chapterId) {

        ArrayList<SectionHeader> sections = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();

        String select = "SELECT sections.id,sections.title,sections.preface,sections.number FROM sections" +
                " WHERE sections.book_id =" + bookId + " AND sections.chapter_id =" + chapterId;
        cursor = db.rawQuery(select, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SectionHeader section = new SectionHeader();
            section.id = cursor.getLong(cursor.getColumnIndex("id"));
            section.title = cursor.getString(cursor.getColumnIndex("title"));
            section.number = cursor.getString(cursor.getColumnIndex("number"));
            section.preface = cursor.getString(cursor.getColumnIndex("preface"));
            sections.add(section);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return sections;

    }

    /**
     * Runs the same query as getSections but keys the result by section id for lookup; if two rows
     * share an id, the later one replaces the earlier. A HashMap does not keep cursor order, so
     * callers that need order use getSections.
     */
    public HashMap<Long, SectionHeader> getSectionMap(long bookId, long chapterId) {
        HashMap<Long, SectionHeader> sectionMap = new HashMap<>();
        SQLiteDatabase db = helper.getReadableDatabase();

        String select = "SELECT sections.id,sections.title,sections.preface,sections.number FROM sections" +
                " WHERE sections.book_id =" + bookId + " AND sections.chapter_id =" + chapterId;
        cursor = db.rawQuery(select, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SectionHeader section = new SectionHeader();
            section.id = cursor.getLong(cursor.getColumnIndex("id"));
            section.title = cursor.getString(cursor.getColumnIndex("title"));
            section.number = cursor.getString(cursor.getColumnIndex("number"));
            section.preface = cursor.getString(cursor.getColumnIndex("preface"));
            sectionMap.put(section.id, section);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return sectionMap;
    }
}
