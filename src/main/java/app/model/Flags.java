package app.model;

/**
 * Global switch with no synchronization; every reader sees the same static value, and it starts
 * disabled.
 */
public class Flags {
    public static boolean enabled = false;
}
