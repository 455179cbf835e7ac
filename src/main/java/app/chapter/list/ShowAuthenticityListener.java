/*
 * On click, hands the owning adapter's context to MainActivity.openInfoActivity; the clicked view
 * is ignored.
 */
package app.chapter.list;

import android.view.View;

import com.peltenex.peltenex.activity.MainActivity;

public class ShowAuthenticityListener implements View.OnClickListener
{
	public final BookListAdapter owner;

	public ShowAuthenticityListener(BookListAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		MainActivity.openInfoActivity(owner.context);
	}
}
