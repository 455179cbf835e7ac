/*
 * Loads the whole validities table into a map from id to Validity, reading each row's title,
 * description and background. The query has no filter. The cursor kept in the static field is
 * closed along with the database before the map is returned.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.hadith.support.db.AppDatabaseHelper;
import app.model.Validity;

import java.util.HashMap;

public class ValidityDao {
    public static Cursor cursor;
    public final AppDatabaseHelper helper;

    public ValidityDao(Context context) {
        this.helper = new AppDatabaseHelper(context);
    }

    /**
     * An empty table gives an empty map, and rows with a repeated id keep only the last one read.
     */
    public HashMap<Long, Validity> getValidityMap() {
        HashMap<Long, Validity> validityMap = new HashMap<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String select = "SELECT id,title,description,background FROM validities";
        cursor = db.rawQuery(select, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Validity validity = new Validity();
            validity.id = cursor.getLong(cursor.getColumnIndex("id"));
            validity.title = cursor.getString(cursor.getColumnIndex("title"));
            validity.description = cursor.getString(cursor.getColumnIndex("description"));
            validity.background = cursor.getString(cursor.getColumnIndex("background"));
            validityMap.put(validity.id, validity);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return validityMap;
    }
}
