package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.hadith.support.db.AppDatabaseHelper;
import app.model.Bookmark2;

import java.util.ArrayList;

/**
 * Reads the subcategories of one category into Bookmark2 objects, closing cursor and database
 * before returning.
 */
public class SubCategoryDao {
    public static Cursor cursor;
    public final AppDatabaseHelper helper;

    public SubCategoryDao(Context context) {
        this.helper = new AppDatabaseHelper(context);
    }

    public ArrayList<Bookmark2> getSubCategories(long category_id) {

        ArrayList<Bookmark2> categories = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String select = "SELECT subcategories.category_id,subcategories.id,subcategories.title from subcategories where " +
                "subcategories.category_id = " + category_id;
        // category_id is a long appended to the SQL, so the filter is always numeric; no matching
        // rows give an empty list.
        cursor = db.rawQuery(select, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Bookmark2 categ = new Bookmark2();
            categ.id = cursor.getLong(cursor.getColumnIndex("id"));
            categ.name = (cursor.getString(cursor.getColumnIndex("title")));
            categ.time = (cursor.getLong(cursor.getColumnIndex("category_id")));
            categories.add(categ);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return categories;
    }
}
