package app.model;

/**
 * A chapter of a book, read from the chapters table; any field may be null.
 */
public class Chapter {
    public long id;
    public String number;
    public String title;
    public String hadisRange;
}
