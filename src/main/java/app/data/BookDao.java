package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.hadith.support.db.AppDatabaseHelper;
import app.model.Book;

import java.util.ArrayList;

public class BookDao {

    /**
     * Static and reassigned on every getBooks call, so all instances share the latest cursor.
     */
    public static Cursor cursor;
    public final AppDatabaseHelper helper;

    public BookDao(Context context) {
        helper = new AppDatabaseHelper(context);
    }

    public ArrayList<Book> getBooks() {
        final ArrayList<Book> books = new ArrayList<>();
        final SQLiteDatabase db = helper.getReadableDatabase();
        cursor = db.rawQuery("SELECT id,title,number_of_hadis,abvr_code, color_code,book_descr FROM books", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Book b = new Book();
            b.id = cursor.getLong(cursor.getColumnIndex("id"));
            b.title = cursor.getString(cursor.getColumnIndex("title"));
            // Columns map in these pairs: number_of_hadis to description, abvr_code to url,
            // color_code to cover, book_descr to author.
            b.description = cursor.getString(cursor.getColumnIndex("number_of_hadis"));
            b.url = cursor.getString(cursor.getColumnIndex("abvr_code"));
            b.cover = cursor.getString(cursor.getColumnIndex("color_code"));
            b.author = cursor.getString(cursor.getColumnIndex("book_descr"));
            books.add(b);
            cursor.moveToNext();
        }
        cursor.close();
        // Closed after each call, so the next call opens it again through the helper.
        db.close();
        return books;
    }
}
