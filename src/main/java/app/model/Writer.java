package app.model;

/**
 * A compiler of hadith books, read from the writers table.
 */
public class Writer {
    public String name;
    public long id;
    public String description;
}
