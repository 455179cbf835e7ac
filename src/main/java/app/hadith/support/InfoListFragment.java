/*
 * Fills a ListView with one of three lists once the activity exists, chosen by index. Validities
 * and writers are read straight from the database through AppDatabaseHelper, and books come
 * through BookDao. Each list goes into its own adapter. A tap adds an InfoDetailsFragment with the
 * row's text on the back stack and reports the row's title to the host's listener.
 */
package app.hadith.support;

import android.app.Fragment;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.chapter.list.WriterAdapter;
import app.chapter.list.CardAdapter;
import app.chapter.list.BookAdapter;
import app.config.InfoDetailsFragment;
import app.data.BookDao;
import app.data.ValidityCursorHolder;
import app.data.WriterCursorHolder;
import app.hadith.support.db.AppDatabaseHelper;
import app.model.Book;
import app.model.Validity;
import app.model.Writer;

import com.peltenex.peltenex.R;

import java.util.ArrayList;

/**
 * InfoListFragment - lists books, validities or writers depending on the "index" argument.
 */
public class InfoListFragment extends Fragment implements AdapterView.OnItemClickListener{
    /**
     * index picks the list: 2 validities, 3 writers, anything else books; a missing argument
     * gives 1 and a missing bundle leaves 0, both showing books.
     */
    private static final String ARG_PARAM_INDEX = "index";
    public int index;
    /**
     * Must be set by the host before any tap, since onItemClick calls it without a null check.
     */
    public OnInfoSelectedListener listener;
    public ListView listView;
    public BookAdapter bookAdapter;
    public WriterAdapter writerAdapter;
    /**
     * Only the adapter for the current index is created; the other two stay null.
     */
    public CardAdapter validityAdapter;


    /**
     * Receives the tapped row's title right after its details fragment is committed.
     */
    public interface OnInfoSelectedListener {
        void onSelected(String text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_PARAM_INDEX, 1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_info_list, container, false);
        // Kept for onActivityCreated, which runs after this callback and fills the list.
        listView = view.findViewById(R.id.list_info);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Used only by the books branch.
        ArrayList<Book> items;
        switch (index) {


            case 2:

                ArrayList<Validity> validities;
                com.readystatesoftware.sqliteasset.SQLiteAssetHelper dbHelper;
                SQLiteDatabase db;

                    // Each branch opens its own database and reads every row into model objects.
                    // Cursor and database are closed before the adapter is built, so adapters hold
                    // plain lists, not live cursors.
                    dbHelper = new AppDatabaseHelper(getActivity());
                    validities = new ArrayList<Validity>();
                    db = dbHelper.getReadableDatabase();
                    // The cursor lives in a static holder field. With no ORDER BY, rows keep the
                    // order SQLite returns them in.
                    ValidityCursorHolder.cursor = db.rawQuery("SELECT id,title,description,background"
                            + " FROM validities", null);
                    // On an empty table moveToFirst leaves the cursor past the end, so the loop is
                    // skipped and an empty list is shown.
                    ValidityCursorHolder.cursor.moveToFirst();
                    while (ValidityCursorHolder.cursor.isAfterLast() == false) {
                        Validity v = new Validity();
                        // Column indexes are looked up by name on every row.
                        v.id = ValidityCursorHolder.cursor.getLong(ValidityCursorHolder.cursor.getColumnIndex("id"));
                        v.title = ValidityCursorHolder.cursor.getString(ValidityCursorHolder.cursor.getColumnIndex("title"));
                        v.description = ValidityCursorHolder.cursor.getString(ValidityCursorHolder.cursor.getColumnIndex("description"));
                        v.background = ValidityCursorHolder.cursor.getString(ValidityCursorHolder.cursor.getColumnIndex("background"));
                        validities.add(v);
                        ValidityCursorHolder.cursor.moveToNext();
                    }
                    ValidityCursorHolder.cursor.close();
                    db.close();

                validityAdapter = new CardAdapter(getActivity(), validities);
                listView.setAdapter(validityAdapter);
                break;
            case 3:

                ArrayList<Writer> writers;
                com.readystatesoftware.sqliteasset.SQLiteAssetHelper writerDbHelper;
                SQLiteDatabase writerDb;

                writerDbHelper = new AppDatabaseHelper(getActivity());
                    writers = new ArrayList<Writer>();
                    writerDb = writerDbHelper.getReadableDatabase();
                    WriterCursorHolder.cursor = writerDb.rawQuery("SELECT id,name,description"
                        + " FROM writers", null);
                    WriterCursorHolder.cursor.moveToFirst();
                    while (WriterCursorHolder.cursor.isAfterLast() == false) {
                        Writer writer = new Writer();
                        writer.id = WriterCursorHolder.cursor.getLong(WriterCursorHolder.cursor.getColumnIndex("id"));
                        writer.name = WriterCursorHolder.cursor.getString(WriterCursorHolder.cursor.getColumnIndex("name"));
                        writer.description = WriterCursorHolder.cursor.getString(WriterCursorHolder.cursor.getColumnIndex("description"));
                        writers.add(writer);
                        WriterCursorHolder.cursor.moveToNext();
                    }
                    WriterCursorHolder.cursor.close();
                    writerDb.close();
                    // Writers are shown through WriterAdapter, and onItemClick reads them back from
                    // that adapter's items.
                    writerAdapter = new WriterAdapter(getActivity(), writers);
                    listView.setAdapter(writerAdapter);

                break;
            default:
                // BookDao runs the book query; its list goes to BookAdapter, which onItemClick
                // reads back.
                BookDao bookDao = new BookDao(getActivity());
                items = bookDao.getBooks();
                bookAdapter = new BookAdapter(getActivity(), items);
                listView.setAdapter(bookAdapter);
        }

        // Set after every branch, so taps on any of the three lists reach onItemClick.
        listView.setOnItemClickListener(this);
    }

    /**
     * The position indexes into the adapter matching index, so the branch here must match the one
     * used when loading.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String description;
        String title;
        switch (index) {

            case 2:
                // position indexes straight into the adapter's list, which lines up with the rows
                // because no header views are added.
                Validity validity = validityAdapter.items.get(position);
                description = validity.description;
                title = validity.title;
                Fragment validityFragment = InfoDetailsFragment.newInstance(index, description);
                // add rather than replace keeps the list beneath the details, and addToBackStack
                // lets Back remove the details and show the list again.
                getFragmentManager().beginTransaction()
                            .add(R.id.content_frame_info, validityFragment).addToBackStack(null).commit();
                // commit is asynchronous, so the title can reach the host before the details
                // fragment is attached.
                listener.onSelected(title);
                break;
            case 3:
                Writer writer = writerAdapter.items.get(position);
                description = writer.description;
                title = writer.name;
                Fragment writerFragment = InfoDetailsFragment.newInstance(index, description);
                getFragmentManager().beginTransaction()
                            .add(R.id.content_frame_info, writerFragment).addToBackStack(null).commit();
                listener.onSelected(title);
                break;
            default:
                Book book = bookAdapter.items.get(position);
                // For books the details text (the book's description) is passed.
                description = book.details;
                title = book.title;
                Fragment bookFragment = InfoDetailsFragment.newInstance(index, description);
                getFragmentManager().beginTransaction()
                        .add(R.id.content_frame_info, bookFragment).addToBackStack(null).commit();
                listener.onSelected(title);
        }

    }


}
