package app.model;

/**
 * An item of the hadith overflow menu: its label and the drawable resource id of its icon.
 */
public class PopupMenuItem {
    public String label;
    public int iconRes;

    public PopupMenuItem(String label, int iconRes) { this.label = label; this.iconRes = iconRes; }
}
