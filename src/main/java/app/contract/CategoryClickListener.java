package app.contract;

import app.model.Category;

// Category click callback
public interface CategoryClickListener {
    void onCategoryClick(Category category);
}
