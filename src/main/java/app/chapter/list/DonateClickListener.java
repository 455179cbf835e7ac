/*
 * Starts the donation screen on click, using the owning adapter's context; nothing from the
 * clicked view is read.
 */
package app.chapter.list;

import android.content.Intent;
import android.view.View;

import com.peltenex.peltenex.activity.DonateUsActivity;

public class DonateClickListener implements View.OnClickListener
{
    public final BookListAdapter owner;

    public DonateClickListener(BookListAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        Intent i = new Intent(owner.context, DonateUsActivity.class);
        owner.context.startActivity(i);
    }
}
