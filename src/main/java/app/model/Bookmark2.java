package app.model;

/**
 * Plain data holder; time is stored as a raw long with no unit enforced here.
 */
public class Bookmark2 {
    public String name;
    public long id;
    public long time;
}
