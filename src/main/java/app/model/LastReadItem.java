package app.model;

/**
 * A row of the last-read list: the book title and the id of the hadith read last.
 */
public class LastReadItem {
    public String bookTitle;
    public int hadithId;

    public LastReadItem(String bookTitle, int hadithId) {
        this.bookTitle = bookTitle;
        this.hadithId = hadithId;

    }

    public int getHadithId() {
        return hadithId;
    }
}
