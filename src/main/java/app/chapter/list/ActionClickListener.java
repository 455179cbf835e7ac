/*
 * Handles a tap on a hadith's action icon by opening the bookmark dialog for that hadith id. It
 * then posts a DelayedRefreshRunnable 1800 ms later, which asks the owning HadithPagerAdapter to
 * redraw the same bookmark icon.
 */
package app.chapter.list;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.hadith.support.BookmarkHelper;

/**
 * Click listener for an item's action icon
 */
public class ActionClickListener implements View.OnClickListener {
    public final HadithPagerAdapter adapter;
    public final int hadithId;
    public final ImageView bookmarkIcon;

    public ActionClickListener(HadithPagerAdapter adapter, int hadithId, ImageView bookmarkIcon) {
        this.adapter = adapter;
        this.hadithId = hadithId;
        this.bookmarkIcon = bookmarkIcon;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) adapter.context;
        // The Handler is created inside onClick on the UI thread, so the delayed refresh also runs
        // on that thread.
        BookmarkHelper.showBookmarkDialog(activity, hadithId);

        // Refresh the icon after a short delay
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 1800);
    }
}
