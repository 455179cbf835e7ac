/*
 * Lists the sections of one chapter of one book and opens HadithActivity for a tapped section.
 * onCreate reads the book and chapter from the arguments and loads the sections at once from
 * SectionDao, so the list is ready before onCreateView hands it to SectionAdapter. A tap forwards
 * the same book and chapter extras plus the section's title, id and number.
 */
package app.config;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.chapter.list.SectionAdapter;
import app.data.SectionDao;
import app.model.SectionHeader;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;

import java.util.ArrayList;

public class SectionListFragment extends Fragment implements AdapterView.OnItemClickListener {

    public String bookTitle, chapterTitle;
    public String number;
    public long bookId, chaptersId;
    public ArrayList<SectionHeader> sections;
    public SectionAdapter adapter;
    public ListView sectionListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids stay 0 and the titles null, and the lookup below runs with
        // book 0 and chapter 0.
        if (getArguments() != null) {
            bookTitle = getArguments().getString("book_title");
            bookId = getArguments().getLong("book_id");
            chaptersId = getArguments().getLong("chapters_id");
            chapterTitle = getArguments().getString("chapter_title");
            number = getArguments().getString("number");
        }

        // Loaded synchronously in onCreate, once per fragment instance, not on each view creation.
        sections = getSections(bookId,chaptersId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_section_list, container, false);
        sectionListView = view.findViewById(R.id.listview_section);

        adapter = new SectionAdapter(getActivity(), sections);
        sectionListView.setAdapter(adapter);
        sectionListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition asks SectionAdapter for the item, and the cast requires it to return a
        // SectionHeader.
        SectionHeader section = (SectionHeader) sectionListView.getItemAtPosition(position);

        Bundle args = new Bundle();
        args.putString("book_title", bookTitle);
        args.putLong("book_id", bookId);

        args.putLong("chapters_id", chaptersId);
        args.putString("chapter_title", chapterTitle);
        args.putString("number",number);

        args.putString("section_title", section.title);
        args.putLong("section_id", section.id);
        args.putString("section_number", section.number);
        Intent hadithIntent = new Intent(getActivity(), HadithActivity.class);
        hadithIntent.putExtras(args);
        startActivity(hadithIntent);
    }

    /**
     * If the DAO throws, the empty list created first is returned, so the screen shows no sections
     * instead of failing.
     */
    private ArrayList<SectionHeader> getSections (long bookId, long chaptersId) {
        ArrayList<SectionHeader> sections = new ArrayList<>();
        SectionDao sectionDao = new SectionDao(getActivity());
        try {
            sections = sectionDao.getSections(bookId,chaptersId);
        } catch (Exception e) {
        }

        return sections;
    }
}
