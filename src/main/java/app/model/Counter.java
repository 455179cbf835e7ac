package app.model;

/**
 * Pairs a text with a count; getCount gives the count to callers that need a getter.
 */
public class Counter {
    public String text;
    public int count;

    public Counter(String text, int count) {
        this.text = text;
        this.count = count;

    }

    public int getCount() {
        return count;
    }
}
