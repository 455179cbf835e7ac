/*
 * Forwards a tap on a sub-category row to the adapter's SubCategoryListener, passing the
 * SubCategory currently bound to the row's holder. The tap is ignored when the adapter has no
 * listener.
 */
package app.chapter.list;

import android.view.View;

import app.contract.SubCategoryListener;
import app.model.SubCategory;

public class SubCategoryClickListener implements View.OnClickListener {
    public final SubCategoryAdapter adapter;
    public final SubCategoryAdapter.SubCategoryViewHolder holder;

    public SubCategoryClickListener(SubCategoryAdapter adapter, SubCategoryAdapter.SubCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SubCategoryListener listener = adapter.listener;
        if (listener != null) {
            // The entry is read at click time, so it is whichever one the holder was last bound
            // to.
            SubCategory subCategory = holder.subCategory;
            listener.onSubcategoryClick(subCategory);
        }
    }
}
