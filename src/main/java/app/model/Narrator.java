package app.model;

/**
 * Plain data holder; image and bio may be null when absent.
 */
public class Narrator {
    public String name;
    public long id;
    public String image;
    public String bio;
}
