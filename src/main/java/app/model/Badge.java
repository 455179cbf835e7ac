package app.model;

/**
 * Label and count pair with no checks; count may be any int, including negative.
 */
public class Badge {
    public String label;
    public int count;

    public Badge(String label, int count) { this.label = label; this.count = count; }
}
