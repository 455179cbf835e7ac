package app.contract;

import app.model.Bookmark2;

// Subcategory click callback
public interface Marker {
    void onSubcategoryClick(Bookmark2 subcategory);
}
