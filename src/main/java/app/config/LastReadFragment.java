package app.config;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chapter.list.LastReadAdapter;
import app.data.HadisDatabase;
import app.hadith.support.LineDividerDecoration;
import app.model.LastReadItem;
import app.model.Hadith;
import util.text.TextBuilder;
import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.bookmark.Folder;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class LastReadFragment extends Fragment {


    public RecyclerView recyclerView;
    public LastReadAdapter adapter;

    public LastReadFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_last_read, container, false);

        recyclerView = v.findViewById(R.id.recyclerView_last_read);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new LastReadAdapter(getActivity(), loadLastReadItems());

        // Item decoration

        recyclerView.setHasFixedSize(true);
        LineDividerDecoration itemDecoration = new LineDividerDecoration(getActivity());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return v;
    }

    /**
     * Builds one LastReadItem per entry in bookmark folder 0, which HadithPagerFragment fills on pause.
     * Each entry's id is looked up as a hadith and paired with its book. The list keeps the
     * folder's order.
     */
    public final ArrayList<LastReadItem> loadLastReadItems(){
        ArrayList<LastReadItem> resultsList = new ArrayList<>();
        Folder lastRead = App.bookmark.getFolder(0);
        HadisDatabase db = new HadisDatabase(getActivity());

        for(int i = 0; i < lastRead.size(); i++){
            String id = TextBuilder.begin("").append(lastRead.get(i).id).toString();
            Hadith hadith = db.getHadith(id);
            // A hadith id above the int range would be truncated by this cast.
            resultsList.add(i,new LastReadItem(App.bookTitles.get(hadith.bookId),(int)hadith.id));
        }
        return resultsList;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adapter != null){
            // The list is rebuilt on every resume, so hadiths recorded while another screen was
            // open show up.
            adapter.items = loadLastReadItems();
            adapter.notifyDataSetChanged();
        }

    }
}
