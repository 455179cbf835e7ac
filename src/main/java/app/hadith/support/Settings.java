package app.hadith.support;

/**
 * Global reading settings shared through static fields; queryWithMarks starts empty and the rest start
 * at Java defaults.
 */
public class Settings {
  public static int fontSize;
  public static String queryWithMarks = "";
  public static boolean arabicWithoutDiacritics;
  public static boolean showActionMenu;
  public static int arabicFontSize;
  public static int defaultTextSize;
}
