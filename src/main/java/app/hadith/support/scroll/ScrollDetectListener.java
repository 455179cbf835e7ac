package app.hadith.support.scroll;

// Receives the scroll direction of a ScrollDetectableListView
public interface ScrollDetectListener {
    void onScrollDown();

    void onScrollUp();

    void onScrollStopped();

    void onScrollOffsetChanged(int offset);
}
