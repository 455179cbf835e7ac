/*
 * Implementers receive the clicked SubCategory through this one method.
 */
package app.contract;

import app.model.SubCategory;

// Subcategory click callback
public interface SubCategoryListener {
    void onSubcategoryClick(SubCategory subcategory);
}
