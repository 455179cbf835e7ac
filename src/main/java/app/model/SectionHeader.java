package app.model;

/**
 * A section of a chapter, read from the sections table; title and preface may be null when absent.
 */
public class SectionHeader {
    public String number;
    public long id;
    public String preface;
    public String title;
}
