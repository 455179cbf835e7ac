package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.peltenex.peltenex.App;

import app.hadith.support.Settings;
import app.hadith.support.db.AppDatabaseHelper;
import app.hadith.support.db.ArabicTextResolver;
import app.model.Hadith;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the hadiths table.
 */
public class HadisDatabase {
    /**
     * Opened once per instance in the constructor; every query shares this readable connection.
     */
    public final SQLiteDatabase database;
    public Context context;
    /**
     * Static, so all instances share it; each getColumns call rewrites it from Settings.arabicWithoutDiacritics.
     */
    public static String arabicColumn = "ar_diacless";
    public final AppDatabaseHelper helper;

    public HadisDatabase(Context context) {
        helper = new AppDatabaseHelper(context);
        database = helper.getReadableDatabase();
        this.context = context;
    }

    @SuppressWarnings("ConstantConditions")
    public static String getColumns() {
        // the column list is fixed; only arabicColumn follows the setting
        arabicColumn = Settings.arabicWithoutDiacritics ? "ar_diacless" : "ar";
        final String ID = "rowid AS _id,id";
        final String subCol = "book_id,chapter_id,section_id,narrator";
        final String text = "bn,ar,ar_diacless,note,validity_id";
        // The trailing space lets callers append "FROM" with no leading space, as
        // getByBookChapterSection and getByFolder do.
        final String other = "numberPrimary ";
        return ID + "," + subCol + "," + text + "," + other;
    }

    /**
     * @param bookId the book to show
     * @param chapterId the chapter of that book
     * @return a cursor over the chapter's hadiths, or null on an SQL error
     */
    public Cursor getByBookChapter(String bookId, String chapterId) {
        Cursor cursor;
        try {
            // Column-qualified match terms: book 3, chapter 5 binds "book_id:3 chapter_id:5", and
            // a row must match both.
            cursor = database.rawQuery("SELECT " + getColumns() + " FROM hadiths where hadiths match ?",
                new String[]{"book_id:" + bookId + " chapter_id:" + chapterId});
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        // Runs the query now, on the calling (loader) thread, and fills the cursor window, as the
        // other methods returning a cursor here do.
        cursor.getCount();

        return cursor;
    }

    /**
     * @param id hadith identifier field
     * @return the last matching hadith, or null if none matches
     */
    public Hadith getHadith(String id) {
        final String sql = "select " + getColumns() + " from hadiths where id match ?";

        Cursor cursor = database.rawQuery(sql, new String[]{id});
        Hadith hadith = null;
            // A full-text match on id can return several rows; each one overwrites hadith, so the
            // last row wins.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                hadith = new Hadith();
                hadith.id = cursor.getLong(cursor.getColumnIndex("id"));
                hadith.numberPrimary = cursor.getString(cursor.getColumnIndex("numberPrimary"));
                hadith.narrator = cursor.getString(cursor.getColumnIndex("narrator"));
                hadith.bn = cursor.getString(cursor.getColumnIndex("bn"));
                hadith.note = cursor.getString(cursor.getColumnIndex("note"));
                hadith.validityId = cursor.getLong(cursor.getColumnIndex("validity_id"));
                hadith.bookId = cursor.getInt(cursor.getColumnIndex("book_id"));
                hadith.position = cursor.getInt(cursor.getColumnIndex("chapter_id"));
                hadith.sectionId = cursor.getInt(cursor.getColumnIndex("section_id"));

                // getColumns has just set arabicColumn, so with arabicWithoutDiacritics on this always
                // reads ar_diacless. Otherwise the text comes from ArabicTextResolver by id.
                if (Settings.arabicWithoutDiacritics) {
                    hadith.text = cursor.getString(cursor.getColumnIndex(arabicColumn));
                } else {
                    hadith.text = new ArabicTextResolver(context)
                        .getText(cursor.getLong(cursor.getColumnIndex("id")));
                }
                cursor.moveToNext();
            }

            cursor.close();

        return hadith;
    }

    /**
     * Adds a closing single quote for a match expression whose opening quote the caller writes.
     */
    public final StringBuilder buildBookFilter(String booksFilter) {
        StringBuilder filter = bookFilterTerms(booksFilter);

        //close the match expression
        filter.append("'");
        return filter;
    }

    /**
     * Turns "1,4" into " book_id:1 OR  book_id:4". The leading space lets it follow search words
     * directly. Null or empty gives an empty builder.
     */
    private static StringBuilder bookFilterTerms(String booksFilter) {
        StringBuilder filter = new StringBuilder();

        //add selected books to the default filter when necessary
        if ((booksFilter != null) && !booksFilter.isEmpty()) {
            for (String book : booksFilter.split(",")) {
                filter.append(" book_id:").append(book).append(" OR ");
            }

            filter = new StringBuilder(filter.substring(0, filter.lastIndexOf(" OR ")));
        }
        return filter;
    }

    /** Partial full-text search: each word longer than three characters is matched on its own.
     * @param query the search text
     * @param booksFilter comma separated book ids, or empty for all books
     * @return Cursor of results ordered by the number of matched words, or null on an SQL error
     */
    public Cursor searchPartial(String query, String booksFilter) {
        final String sql = "SELECT " + getColumns();

        // One pass over pairs of spaces: two become one, but four become two.
        query = query
            .replace("  ", " ");

        // query must be non-empty, since charAt(0) throws otherwise. A leading digit keeps the
        // text as typed. Otherwise every word becomes a prefix term: "sala nabi" gives "sala*
        // nabi*".
        query = (Character.isDigit(query.charAt(0))) ? query
            : query
                .replaceAll(" ", "* ") + "*";

        //initialize books filter
        StringBuilder filter = bookFilterTerms(booksFilter);

        //build query as full-text-match query
        StringBuilder fullText = new StringBuilder("(");
        List<String> matchArgs = new ArrayList<>();
        for (String piece : query.split(" ")) {
            // Words of three characters or fewer, counting the added "*", are skipped. Each kept
            // word gets its own subquery and bound argument, with the book filter appended.
            if (piece.length() > 3) {
                fullText.append(sql).append(",rowid, 1 as matched FROM hadiths WHERE hadiths MATCH ?").
                    append(" UNION ALL ");
                matchArgs.add(piece + filter);
            }
        }

        // With no word passing the length test nothing is matched: the result is empty.
        if (matchArgs.isEmpty())
            return database.rawQuery("SELECT " + getColumns() + "FROM hadiths WHERE 0", null);
        fullText = new StringBuilder(fullText.substring(0, fullText.lastIndexOf(" UNION ALL ")));
        // A row matched by several words appears once per word. Summing matched ranks it, so a row
        // hitting 2 words comes before one hitting 1. At most 10000 rows are returned.
        fullText.append(") GROUP BY rowid ORDER BY SUM(matched) DESC limit 10000");

        Cursor cursor = null;
        try {
            cursor = database.rawQuery("Select " + getColumns() + " from " + fullText.toString(),
                matchArgs.toArray(new String[0]));
        } catch (SQLException e) {
            return cursor;
        }
        cursor.getCount();

        return cursor;
    }

    /** @param bookId the book
     * @param chapterId the chapter of that book
     * @param sectionId the section of that chapter
     * @return Cursor of the section's hadiths ordered by numberPrimary, or null on an SQL error
     */
    public Cursor getByBookChapterSection(String bookId, String chapterId, String sectionId) {
        Cursor cursor;
        try {
            // order by numberPrimary sorts the section's hadiths; "FROM" relies on the trailing
            // space in getColumns.
            cursor = database.rawQuery("SELECT " + getColumns() +
                "FROM hadiths where hadiths match ?" + " order by numberPrimary",
                new String[]{"book_id:" + bookId + " chapter_id:" + chapterId + " section_id:" + sectionId});
        } catch (SQLException e) {
            return null;
        }
        cursor.getCount();

        return cursor;
    }

    /** @param rowId row id of the hadith
     * @return Cursor over that row, or null on an SQL error
     */
    public Cursor getByRowId(String rowId) {
        Cursor cursor;
        try {
            cursor = database.rawQuery("SELECT " + getColumns() + " from hadiths where rowid= ?", new String[]{rowId});
        } catch (SQLException e) {
            return null;
        }
        cursor.getCount();

        return cursor;
    }

    /** fetch all hadiths saved in a bookmark folder
     * @param folderName the folder to look up
     * @return Cursor of the folder's hadiths, or null on an SQL error
     */
    public Cursor getByFolder(String folderName) {

        // IDs form something like this "1 OR 3 ...."
        final StringBuilder hadithIds = new StringBuilder();
        for (Hadith hadith : App.bookmark.getFolder(folderName).getHadiths()) {
            hadithIds.append(hadith.id).append(" OR ");
        }

        // Ids 1 and 3 give "1 OR 3", bound as one match string against the id column; an empty
        // folder gives "", which matches no row.
        StringBuilder idList = new StringBuilder(hadithIds.substring(0, Math.max(0, hadithIds.lastIndexOf(" OR "))));

        // construct full text match query from the list of ids
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT " + getColumns() +
                "from hadiths where id match ?", new String[]{idList.toString()});
        } catch (SQLException e) {
            return cursor;
        }
        cursor.getCount();

        return cursor;
    }

    public Cursor searchExact(String query,String booksFilter){

        query = query
            .replace("  ", " ");

        StringBuilder condition;
        List<String> args = new ArrayList<>();
        // One to six digits search numberPrimary only, with no wildcards, so "12" matches "12" but
        // not "123".
        if (query.matches("([0-9]{1,6})")) {
            condition = new StringBuilder("(numberPrimary like ?)");
            args.add(query);
        } else {
            condition = new StringBuilder("(bn like ?")
                .append(" OR note like ?")
                .append(" OR ar like ?")
                .append(" OR ar_diacless like ?").
                    append(" OR numberPrimary like ?").append(")");
            // Argument order must follow the placeholders: four contains-patterns, then the bare
            // query for numberPrimary.
            String contains = "%" + query + "%";
            args.add(contains);
            args.add(contains);
            args.add(contains);
            args.add(contains);
            args.add(query);
        }

        //add selected books to the default filter when necessary
        if ((booksFilter != null) && !booksFilter.isEmpty()) {
            StringBuilder andFilter = new StringBuilder(" and (");
            final String[] ids = booksFilter.split(",");
            for (String id : ids) {
                // Ids arrive as strings; CAST makes them compare as integers with book_id. The
                // filter is ANDed onto the text condition.
                andFilter.append(" book_id=CAST(? AS INTEGER)").append(" or ");
                args.add(id);
            }
            condition.append(new StringBuilder(
                andFilter.substring(0, andFilter.lastIndexOf(" or "))).append(")"));
        }

        Cursor cursor = null;
        try {
            // A LIKE scan over the columns, not a full-text match, so prefix terms do not apply.
            cursor = database.rawQuery("select " + getColumns() + " from hadiths where "
                + condition.toString(), args.toArray(new String[0]));
        } catch (SQLException e) {
            return cursor;
        }
        cursor.getCount();

        return cursor;
    }

    public Cursor getByCategory(String categoryId, String subCategoryId) {
        Cursor cursor;
        try {
            // Both terms must match in the full-text index. HadithCursorLoader passes its
            // bookFilter as subCategoryId.
            cursor = database.rawQuery("SELECT " + getColumns() + " from hadiths where hadiths match ?",
                new String[]{"category_id:" + categoryId + " subcategory_id:" + subCategoryId});
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        cursor.getCount();

        return cursor;
    }

    /** Full-text search matching the words of the query as prefixes
     * @param query the search text
     * @param booksFilter comma separated book ids, or empty for all books
     * @return Cursor of results, or null on an SQL error
     */
    public Cursor searchFullText(String query, String booksFilter) {
        query = query
            .replace("  ", " ");

        // Same rules as searchPartial: the query must be non-empty, and a leading digit keeps it
        // as typed.
        query = (Character.isDigit(query.charAt(0))) ?
            query :
            query.replaceAll(" ", "* ") + "*";

        // For example, "sala nabi" with books "1,4" binds "sala* nabi* book_id:1 OR  book_id:4" as
        // one match string.
        final String matchExpression = query + bookFilterTerms(booksFilter);
        final StringBuilder whereClause = new StringBuilder("hadiths match ?");

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("select " + getColumns() + " from hadiths where "
                + whereClause.toString(), new String[]{matchExpression});
        } catch (SQLException e) {
            return null;
        }
        cursor.getCount();
        return cursor;
    }
}
