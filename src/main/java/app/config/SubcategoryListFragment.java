/*
 * Shows the subcategories of one category in a RecyclerView and opens HadithActivity for the one
 * tapped. The category id comes from the "id" argument, and the list is loaded from SubCategoryDao
 * inside onCreateView on each view creation. The fragment passes itself to SubCategoryAdapter as
 * the SubCategoryListener, so a tap comes back to onSubcategoryClick. That method reuses the
 * search extras with cursortype 9.
 */
package app.config;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chapter.list.SubCategoryAdapter;
import app.contract.SubCategoryListener;
import app.data.SubCategoryDao;
import app.hadith.support.LineDividerDecoration;
import app.model.SubCategory;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;

import java.util.ArrayList;

public class SubcategoryListFragment extends Fragment implements SubCategoryListener {

    public long categoryId;
    public ArrayList<SubCategory> subcategories;
    public SubCategoryDao subcategoryRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subcategory_list, container, false);
        // Missing arguments leave categoryId at 0, which is still passed to the DAO.
        if (getArguments() != null) {
            categoryId = getArguments().getLong("id");
        }

        subcategoryRepository = new SubCategoryDao(getActivity());
        subcategories = subcategoryRepository.getSubCategories(categoryId);

        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that item changes do not change the list's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new LineDividerDecoration(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        SubCategoryAdapter adapter = new SubCategoryAdapter(getActivity(), subcategories, this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSubcategoryClick(SubCategory subcategory) {
        Bundle args = new Bundle();
        args.putString("chapter_title", subcategory.title);
        // For cursor type 9 the search text is the subcategory's category id and the collection is
        // its id; HadithActivity reads these keys as it does for text search.
        args.putString("SEARCH_TEXT", String.valueOf(subcategory.categoryId));
        args.putString("selectedcollections", String.valueOf(subcategory.id));
        args.putInt("cursortype", 9);
        // Forwards this fragment's own "title" argument as the book title; it reads the arguments
        // directly, so they must have been set.
        args.putString("book_title", getArguments().getString("title"));
        Intent hadithIntent = new Intent(getActivity(), HadithActivity.class);
        hadithIntent.putExtras(args);
        startActivity(hadithIntent);
    }
}
