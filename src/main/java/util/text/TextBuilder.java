package util.text;

// StringBuilder helpers used to join text
public class TextBuilder {
    public static StringBuilder begin(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    // Initial capacity for a builder that starts with str and adds extra characters
    public static int capacity(String str, int extra) {
        return String.valueOf(str).length() + extra;
    }
}
