/*
 * Lists the chapters of one book and opens either its sections or its hadiths when a chapter is
 * tapped. onCreate reads the book title and id from the arguments, queries that book's chapters
 * into Chapter objects and reads the "showSection" preference. onActivityCreated, which runs after
 * onCreate, wraps the chapters in ChapterListAdapter. onItemClick records the tapped chapter as
 * the last read entry in shared preferences. It then starts SectionActivity or HadithActivity with
 * the same values as extras.
 */
package app.config;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.chapter.list.ChapterListAdapter;
import app.data.ChapterDao;
import app.hadith.support.db.AppDatabaseHelper;
import app.model.Chapter;
import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.SectionActivity;

import java.util.ArrayList;

public class ChapterListFragment extends ListFragment implements AdapterView.OnItemClickListener {
    /**
     * Static, so the value read in the most recent onCreate is shared by every instance of this
     * fragment.
     */
    public static boolean showSections;
    public SharedPreferences preferences;
    public ChapterListAdapter adapter;
    public ArrayList<Chapter> chapters;
    public String bookTitle;
    /**
     * Stays 0 when the fragment has no arguments, and the chapter query then filters on book_id =
     * 0.
     */
    public long bookId;

    public ChapterListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // chapters is filled in onCreate, which the framework calls before onActivityCreated, so
        // the adapter gets the loaded list here.
        adapter = new ChapterListAdapter(getActivity(), chapters);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            bookTitle = getArguments().getString("book_title");
            bookId = getArguments().getLong("book_id");
        }
        Context context = getActivity();
        AppDatabaseHelper helper = new AppDatabaseHelper(context);
        ArrayList<Chapter> chapterArrayList = new ArrayList<>();

        SQLiteDatabase db = helper.getReadableDatabase();
        // The book id is concatenated as a long, so the WHERE clause is always numeric. A book
        // with no chapters yields an empty list, because the loop below is then skipped.
        String select = "SELECT chapters.id" +
                " ,chapters.title,chapters.number,chapters.hadis_range FROM chapters WHERE chapters.book_id =" + bookId;
        // Stored in ChapterDao's static cursor field, so it is opened and closed within this call.
        ChapterDao.cursor = db.rawQuery(select, null);

        ChapterDao.cursor.moveToFirst();
        while (!ChapterDao.cursor.isAfterLast()) {
            Chapter chapter = new Chapter();
            chapter.id = ChapterDao.cursor.getLong(ChapterDao.cursor.getColumnIndex("id"));
            chapter.title = ChapterDao.cursor.getString(ChapterDao.cursor.getColumnIndex("title"));
            chapter.number = ChapterDao.cursor.getString(ChapterDao.cursor.getColumnIndex("number"));
            chapter.hadisRange = ChapterDao.cursor.getString(ChapterDao.cursor.getColumnIndex("hadis_range"));
            chapterArrayList.add(chapter);
            ChapterDao.cursor.moveToNext();
        }
        ChapterDao.cursor.close();
        db.close();
        chapters = chapterArrayList;

        // check for showSection setting
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        showSections = sp.getBoolean("showSection", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chapter_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast requires the adapter's items to be Chapter objects, as in the list it was built
        // from.
        Chapter chapter = (Chapter) getListView().getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("book_title", bookTitle);
        bundle.putLong("book_id", bookId);
        bundle.putString("chapter_title", chapter.title);
        bundle.putLong("chapters_id", chapter.id);
        // The chapter number goes through App.toBengaliDigits before it is stored, both in the
        // extras and in preferences.
        bundle.putString("number", App.toBengaliDigits(chapter.number));
        bundle.putInt("cursortype", 2);

        // The last read file is named by the sp_last_read string resource and is separate from the
        // default preferences read in onCreate. It receives the same six values as the bundle.
        preferences = getActivity().getSharedPreferences(getResources().getString(R.string.sp_last_read), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("book_title", bookTitle);
        editor.putLong("book_id", bookId);
        editor.putString("chapter_title", chapter.title);
        editor.putLong("chapters_id", chapter.id);
        editor.putString("number", App.toBengaliDigits(chapter.number));
        editor.putInt("cursortype", 2);

        // commit writes synchronously, so the last read entry is saved before the next activity
        // starts.
        editor.commit();

        if (showSections) {
            Intent listIntent = new Intent(getActivity(), SectionActivity.class);
            listIntent.putExtras(bundle);
            startActivity(listIntent);
        } else {
            // These static fields on HadithListFragment and HadithPagerFragment are set before
            // HadithActivity starts. Saved-position use is turned off, pendingSave is turned on,
            // and both positions are set to 0.
            HadithListFragment.useSavedPosition = false;
            HadithPagerFragment.useSavedPosition = false;
            HadithListFragment.pendingSave = true;
            HadithPagerFragment.pendingSave = true;
            HadithListFragment.lastReadPosition = 0;
            HadithPagerFragment.currentHadithIndex = 0;
            Intent listIntent = new Intent(getActivity(), HadithActivity.class);
            listIntent.putExtras(bundle);
            startActivity(listIntent);
        }
    }
}
