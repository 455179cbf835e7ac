package app.data;

/**
 * Column names of the hadiths table; TEXT is the Arabic column read when Settings.arabicWithoutDiacritics is on.
 */
public class HadithColumns {
    public static final String TEXT = "ar_diacless";
}
