/*
 * Runs one HadisDatabase query on a loader's background thread and returns its cursor to the
 * loader framework. The constructor fixes every query input, so a different query needs a new
 * loader. onStartLoading starts a load when no cursor is held or the content has changed, and
 * onReset and onStopLoading cancel any load in progress.
 */
package app.data;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;

/*
 * Loads a cursor of hadiths from HadisDatabase in the background; queryType picks the query.
 */
public class HadithCursorLoader extends AsyncTaskLoader {
    public final HadisDatabase dao;
    public final String query;
    public final int queryType;
    public final long bookId;
    public final long chapterId;
    public final long sectionId;
    public final String bookFilter;
    public Cursor cursor;

    public HadithCursorLoader(Context context, long bookId, String bookFilter, long chapterId, long sectionId,
                              String query, int queryType) {
        super(context);
        dao = new HadisDatabase(context);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.sectionId = sectionId;
        this.query = query;
        this.queryType = queryType;
        this.bookFilter = bookFilter;
    }

    /**
     * Types 2 to 9 each pick a query. For type 7 query carries the folder name and for type 8 the
     * row id; for type 9 query and bookFilter carry the category and subcategory ids. A closed
     * database gives null, and the query methods also return null when their rawQuery throws an
     * SQLException.
     */
    @Override public Object loadInBackground() {
        // any other query type loads book 1, chapter 1
        Cursor cursor = (dao.database.isOpen()) ? ((queryType == 2) ? dao.getByBookChapter(bookId + "", chapterId + "")
            :(queryType == 3) ? dao.getByBookChapterSection(bookId + "", chapterId + "", sectionId + "")
            :(queryType == 4) ? dao.searchFullText(query, bookFilter)
            :(queryType == 5) ?  dao.searchPartial(query,bookFilter)
            :(queryType ==6) ? dao.searchExact(query,bookFilter)
            :(queryType ==7) ? dao.getByFolder(query)
            :(queryType ==8) ? dao.getByRowId(query)
            :(queryType ==9) ?  dao.getByCategory(query, bookFilter)
            : dao.getByBookChapter("1", "1")): null;

        return cursor;
    }

    @Override public void onReset() {
        super.onReset();

        // Cancels any load still running before the held cursor is closed and dropped.
        cancelLoad();

        if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
        }
        cursor = null;
    }

    @Override public void onStartLoading() {
        if (cursor != null) {
            if (isReset()) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                Cursor oldCursor = cursor;
                if (isStarted()) {
                    // A held cursor is delivered again at once when the loader is started.
                    super.deliverResult(cursor);
                }

                //close a cursor that is no longer needed
                if ((oldCursor != null) && (oldCursor != cursor) && (!oldCursor.isClosed())) {
                    oldCursor.close();
                }
            }
        }

        // A content change or an empty slot starts a fresh background load.
        if ((takeContentChanged()) || (cursor == null)) {
            forceLoad();
        }
    }

    @Override public void onStopLoading() {
        cancelLoad();
    }
}
