/*
 * Loads every row of the books table into a list of Book objects, reading each column by name
 * through a helper created per instance. The cursor and the database are closed before the list is
 * returned, and each call overwrites the static cursor field, which all instances share.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.hadith.support.db.AppDatabaseHelper;
import app.model.Book;

import java.util.ArrayList;

public class BookDao {

    public static Cursor cursor;
    public final AppDatabaseHelper helper;

    public BookDao(Context context) {
        helper = new AppDatabaseHelper(context);
    }

    public ArrayList<Book> getBooks() {
        final ArrayList<Book> books = new ArrayList<>();
        final SQLiteDatabase db = helper.getReadableDatabase();
        cursor = db.rawQuery("SELECT id,title,number_of_hadis,abvr_code, color_code,book_descr FROM books", null);
        // On an empty table the cursor is already past the end here, so the loop is skipped and an
        // empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Book book = new Book();
            book.id = cursor.getLong(cursor.getColumnIndex("id"));
            book.title = cursor.getString(cursor.getColumnIndex("title"));
            book.hadithCount = cursor.getString(cursor.getColumnIndex("number_of_hadis"));
            book.abbreviation = cursor.getString(cursor.getColumnIndex("abvr_code"));
            book.color = cursor.getString(cursor.getColumnIndex("color_code"));
            book.details = cursor.getString(cursor.getColumnIndex("book_descr"));
            books.add(book);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return books;
    }
}
