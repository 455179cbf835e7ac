package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.hadith.support.db.AppDatabaseHelper;
import app.model.SubCategory;

import java.util.ArrayList;

/**
 * Reads the subcategories of one category into SubCategory objects, closing cursor and database
 * before returning.
 */
public class SubCategoryDao {
    public static Cursor cursor;
    public final AppDatabaseHelper helper;

    public SubCategoryDao(Context context) {
        this.helper = new AppDatabaseHelper(context);
    }

    public ArrayList<SubCategory> getSubCategories(long categoryId) {

        ArrayList<SubCategory> subCategories = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String select = "SELECT subcategories.category_id,subcategories.id,subcategories.title from subcategories where " +
                "subcategories.category_id = " + categoryId;
        // categoryId is a long appended to the SQL, so the filter is always numeric; no matching
        // rows give an empty list.
        cursor = db.rawQuery(select, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SubCategory subCategory = new SubCategory();
            subCategory.id = cursor.getLong(cursor.getColumnIndex("id"));
            subCategory.title = cursor.getString(cursor.getColumnIndex("title"));
            subCategory.categoryId = cursor.getLong(cursor.getColumnIndex("category_id"));
            subCategories.add(subCategory);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return subCategories;
    }
}
