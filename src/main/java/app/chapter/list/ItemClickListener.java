/*
 * Opens a last-read hadith when its row is tapped. It sets the pendingRestore flags on both
 * HadithListFragment and HadithPagerFragment, then passes the adapter's context and the row's
 * hadith id to BookmarkHelper.
 */
package app.chapter.list;

import android.view.View;

import app.config.HadithListFragment;
import app.config.HadithPagerFragment;
import app.hadith.support.BookmarkHelper;

/**
 * Item click listener for opening a last read Hadith
 */
public class ItemClickListener implements View.OnClickListener {
    public final LastReadAdapter adapter;
    public final int position;

    public ItemClickListener(LastReadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both flags are set before openHadith, so anything that call starts already sees them as
        // true.
        HadithListFragment.pendingRestore = true;
        HadithPagerFragment.pendingRestore = true;
        BookmarkHelper.openHadith(
                adapter.context,
                adapter.items.get(position).hadithId
        );
    }
}
