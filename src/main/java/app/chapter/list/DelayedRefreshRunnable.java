package app.chapter.list;

/**
 * Refreshes the icon of an ActionClickListener after a delay
 */
public class DelayedRefreshRunnable implements Runnable {
    public final ActionClickListener actionListener;

    public DelayedRefreshRunnable(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void run() {
        actionListener.adapter.setBookmarkIcon(actionListener.bookmarkIcon, actionListener.hadithId);
    }
}
