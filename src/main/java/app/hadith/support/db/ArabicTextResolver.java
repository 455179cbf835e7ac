/*
 * Opens the same asset database as AppDatabaseHelper, under its name and version 1. It answers one
 * lookup per call and closes the cursor and the helper each time.
 */
package app.hadith.support.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Arabic text of a hadith by its id, read from the shipped hadith database.
 */
public class ArabicTextResolver extends SQLiteAssetHelper {

    public ArabicTextResolver(Context context) {
        super(context, AppDatabaseHelper.DATABASE_NAME, null, 1);
    }

    public String getText(long id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select ar from hadiths where id match ?", new String[]{String.valueOf(id)});
        // When no row matches, the result is null.
        String text = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        // Because the helper is closed here, each lookup reopens the database.
        close();
        return text;
    }

    public String resolve(long id) {
        return getText(id);
    }
}
