package app.model;

/**
 * A subcategory of a subject category, read from the subcategories table.
 */
public class SubCategory {
    public String title;
    public long id;
    public long categoryId;
}
