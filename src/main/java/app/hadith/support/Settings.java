package app.hadith.support;

/**
 * Global reading settings shared through static fields; fontName starts empty and the rest start
 * at Java defaults.
 */
public class Settings {
  public static int fontSize;
  public static String fontName = "";
  public static boolean bold;
  public static boolean italic;
  public static int pageSize;
  public static int lineHeight;
}
