package app.hadith.support.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Opens the shipped hadith database (assets/databases/hadith.db, copied on first use).
 */
public class AppDatabaseHelper extends SQLiteAssetHelper {
    public static final String DATABASE_NAME = "hadith.db";

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }
}
