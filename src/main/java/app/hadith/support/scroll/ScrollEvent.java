package app.hadith.support.scroll;

// Scroll event source passed to HadithListFragment.handleScrollEvent
public interface ScrollEvent {
}
