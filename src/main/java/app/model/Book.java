package app.model;

/**
 * Plain data holder; the info list shows author as the detail text for a book, not description.
 */
public class Book {
    public String title;
    public String author;
    public long id;
    public String description;
    public String cover;
    public String url;
}
