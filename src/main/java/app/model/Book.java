package app.model;

/**
 * A book, read from the books table; the info list shows details as the text about a book.
 */
public class Book {
    public String title;
    public String details;
    public long id;
    public String hadithCount;
    public String color;
    public String abbreviation;
}
