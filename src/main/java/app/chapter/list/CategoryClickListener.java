/*
 * Passes the holder's currently bound category to the adapter's listener when clicked, and does
 * nothing when that listener is null.
 */
package app.chapter.list;

import android.view.View;

import app.model.Category;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryClickListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            // Read at click time, so a recycled holder reports the category it was last bound to.
            Category category = holder.category;
            this.adapter.listener.onCategoryClick(category);
        }
    }
}
