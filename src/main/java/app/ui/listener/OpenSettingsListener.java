/*
 * On click, starts SettingsActivity from the held MainActivity, as the drawer's settings item
 * does, but without closing the drawer.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.peltenex.peltenex.activity.MainActivity;
import com.peltenex.peltenex.activity.SettingsActivity;

public class OpenSettingsListener implements View.OnClickListener
{
	public final MainActivity activity;

	public OpenSettingsListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(activity, SettingsActivity.class);
		activity.startActivity(i);
	}
}
