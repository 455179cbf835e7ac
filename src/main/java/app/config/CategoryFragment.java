/*
 * Shows every category from the local database as a RecyclerView list and opens
 * SubCategoryActivity for the tapped one. onCreateView runs the query itself, reading rows through
 * the static CategoryDao.cursor field. It copies them into Category objects and closes the cursor
 * and database. It then builds CategoryAdapter with this fragment as its click listener, so taps
 * come back to onCategoryClick.
 */
package app.config;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chapter.list.CategoryAdapter;
import app.contract.CategoryClickListener;
import app.data.CategoryDao;
import app.hadith.support.LineDividerDecoration;
import app.hadith.support.db.AppDatabaseHelper;
import app.model.Category;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.SubCategoryActivity;

import java.util.ArrayList;

/**
 * Implements CategoryClickListener so that CategoryAdapter can report taps back to this fragment.
 */
public class CategoryFragment extends Fragment implements CategoryClickListener {
    public ArrayList<Category> categories;

    @Override
    public void onCategoryClick(Category category) {
        // The category's id and name travel to SubCategoryActivity as intent extras under the keys
        // "id" and "title".
        Bundle args = new Bundle();
        args.putLong("id", category.id);
        args.putString("title", category.name);

        Intent categoryIntent = new Intent(getActivity(), SubCategoryActivity.class);
        categoryIntent.putExtras(args);
        startActivity(categoryIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        Context context = getActivity();

        AppDatabaseHelper helper = new AppDatabaseHelper(context);
        ArrayList<Category> categoryArrayList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String select = "SELECT categories.id," +
                "categories.title" +
                " FROM categories;";
        // The cursor is kept in CategoryDao's static field, which any other user of that field
        // shares, so it is opened, walked and closed within this one method.
        CategoryDao.cursor = db.rawQuery(select, null);

        // With no rows, moveToFirst leaves the cursor after the last row, so the loop is skipped
        // and the list stays empty.
        CategoryDao.cursor.moveToFirst();
        while (!CategoryDao.cursor.isAfterLast()) {
            Category category = new Category();
            category.id = CategoryDao.cursor.getLong(CategoryDao.cursor.getColumnIndex("id"));
            category.name = CategoryDao.cursor.getString(CategoryDao.cursor.getColumnIndex("title"));
            categoryArrayList.add(category);
            CategoryDao.cursor.moveToNext();
        }
        // The cursor and database are closed before the adapter is built, so the adapter only
        // works with the copied Category objects.
        CategoryDao.cursor.close();
        db.close();
        categories = categoryArrayList;
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_subject_wise);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        CategoryAdapter adapter = new CategoryAdapter(getActivity(), categories, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new LineDividerDecoration(getActivity()));
        recyclerView.setAdapter(adapter);

        return view;
    }
}
