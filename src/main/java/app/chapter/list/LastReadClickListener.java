package app.chapter.list;

import android.view.View;

import app.config.HadithListFragment;
import app.config.HadithPagerFragment;
import app.hadith.support.BookmarkHelper;

public class LastReadClickListener implements View.OnClickListener
{
	public final BookListAdapter owner;
	public final String hadithId;

	public LastReadClickListener(BookListAdapter owner, String hadithId)
	{
		this.owner = owner;
		this.hadithId = hadithId;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Spaces are removed before parsing, so "12 34" opens 1234; text that is not a number
			// opens nothing.
			BookmarkHelper.openHadith(owner.context, Integer.parseInt(hadithId.replace(" ", "")));
		}
		catch (NumberFormatException e)
		{
			// not a number: nothing to open
		}
		// These static flags are set even when parsing fails, so the next list or pager screen
		// restores the saved last-read position rather than the argument position.
		HadithListFragment.useSavedPosition = false;
		HadithPagerFragment.useSavedPosition = false;
		HadithListFragment.pendingRestore = true;
		HadithPagerFragment.pendingRestore = true;
	}
}
