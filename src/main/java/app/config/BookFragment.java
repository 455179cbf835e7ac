/*
 * Builds the book list screen. onCreateView inflates the layout and picks a one-column list or a
 * two-column grid from the "viewType" preference. It reads all books through BookDao and hands
 * them to BookListAdapter on a RecyclerView. Two item decorations are stacked on the same
 * RecyclerView: a drawable divider and the inner SpacingDecoration. onResume only asks the
 * existing adapter to rebind, so it does not re-read the list built in onCreateView.
 */
package app.config;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chapter.list.BookListAdapter;
import app.data.BookDao;
import app.model.Book;
import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class BookFragment extends Fragment {

    /**
     * Assigned in onCreateView from the activity's default shared preferences, and null until
     * then.
     */
    public SharedPreferences preferences = null;
    public RecyclerView recyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment to take part in the activity's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_book, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_book);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.custom_cardview_no_top_shadow_lr_shad);
        itemDecorator.setDrawable(drawable);

        recyclerView.addItemDecoration(itemDecorator);
        // A stored value of 0 selects the list, and so does no stored value, since the default is
        // 0; any other number selects the two-column grid.
        boolean isListView = preferences.getInt("viewType", 0) == 0;
        // Typed as LinearLayoutManager because GridLayoutManager is a subclass, so either branch
        // fits the same variable.
        LinearLayoutManager layoutManager;

        if (isListView) {
            layoutManager = new LinearLayoutManager(getActivity());
        } else {
            // you can change span count number for your desire
            layoutManager = new GridLayoutManager(getActivity(), 2);
        }
        ArrayList<Book> books = new ArrayList<Book>();
        BookDao bookDao = new BookDao(getActivity());
        // Any read failure leaves books as the empty list, so the adapter always gets a
        // non-null list.
        try {
            books = bookDao.getBooks();
        } catch (Exception e) {
            // keep the empty list when the books cannot be read
        }
        BookListAdapter adapter = new BookListAdapter(getActivity(), books);

        // The spacing is 0 dip converted to pixels, which rounds to 0, and the span count is 1, so
        // every offset SpacingDecoration computes here is 0 in both list and grid mode.
        recyclerView.addItemDecoration(new SpacingDecoration(1, Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                        .getDisplayMetrics())), true));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        return view;
    }

    @Override
    public void onResume() {
        // getAdapter is non-null here because onCreateView sets it before the fragment resumes.
        // The books are not queried again, so rows rebind from the list loaded when the view was
        // created.
        super.onResume();

        // tell the adapter's observers that the data changed
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * Splits a fixed spacing across the columns of a grid so that each column gets the same total
     * gap width; the item position modulo spanCount gives its column.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        public final int spanCount;
        public final int spacing;
        public final boolean includeEdge;

        public SpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                // With includeEdge, left and right are chosen so the gaps are even, outer edges
                // included. With spanCount 2 and spacing 10, column 0 gets left 10 and right 5,
                // and column 1 gets left 5 and right 10. The middle gap is then 5+5=10, matching
                // the outer 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                // Only the first row gets top spacing, while every item gets bottom spacing, so
                // rows are separated by exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides are 0: with spanCount 2 and spacing 10, column 0
                // gets left 0 and right 5, and column 1 gets left 5 and right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first take the spacing on top, so there is no gap above the first
                // row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
