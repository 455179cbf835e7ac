package app.model;

/**
 * Set when MainActivity shows the donation prompt and cleared on its back press, so the prompt
 * shows at most once in between; no synchronization, and it starts false.
 */
public class DonationPrompt {
    public static boolean shown = false;
}
