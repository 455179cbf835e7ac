package util.text;

// StringBuilder factory used to join labels and log strings
public class TextBuilder {
    public static StringBuilder begin(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder of(String start) {
        return begin(start);
    }

    public static StringBuilder builder(String start) {
        return begin(start);
    }

    public static StringBuilder concat(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    // Initial capacity for a builder that starts with str and adds extra characters
    public static int capacity(String str, int extra) {
        return String.valueOf(str).length() + extra;
    }
}
