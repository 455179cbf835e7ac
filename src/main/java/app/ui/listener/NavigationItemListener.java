/*
 * Routes drawer menu choices from the main screen. Most picks open InfoActivity with a different
 * fixed index; others open settings, a random daily hadith, the store page, a share sheet or a
 * privacy dialog. The drawer is held by MainActivity and closed through activity.drawerLayout.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;
import com.peltenex.peltenex.activity.SettingsActivity;
import com.peltenex.peltenex.utilities.InfoActivity;

import java.util.Random;

/**
 * Handles drawer menu picks; most branches start a screen and then close the drawer.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener
{
	public final MainActivity activity;

	public NavigationItemListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		Intent intent;
		// Ids with no case do nothing here, yet still reach the return true below.
		switch (item.getItemId())
		{
			// Favourites only closes the drawer; no screen is opened.
			case R.id.favourites:
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.authenticity:
				// Passes the application context, not the activity.
				MainActivity.openInfoActivity(activity.getApplicationContext());
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.daily:
				int min = 1;
				// nextInt(max - min) + min gives 1 to 28759 inclusive; max itself is never drawn.
				int max = 28760;
				Random random = new Random();
				// With max - min = 28759, nextInt yields 0 to 28758, and adding 1 turns a draw of
				// 0 into 1 and a draw of 28758 into 28759.
				int hadithNumber = random.nextInt(max - min) + min;

				Bundle dailyBundle = new Bundle();
				// The number is sent as search text, as a string, alongside an empty collections
				// value and cursortype 8.
				dailyBundle.putString("selectedcollections", "");
				dailyBundle.putString("SEARCH_TEXT", String.valueOf(hadithNumber));
				// The daily string resource becomes the opened screen's title.
				dailyBundle.putString("book_title", activity.getString(R.string.daily));
				dailyBundle.putInt("cursortype", 8);
				Intent dailyIntent = new Intent(activity, HadithActivity.class);
				dailyIntent.putExtras(dailyBundle);
				activity.startActivity(dailyIntent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.action_settings:
				intent = new Intent(activity, SettingsActivity.class);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.action_address:
				intent = new Intent(activity, InfoActivity.class);
				// Each InfoActivity branch differs only by this index extra, so that extra is the
				// only thing distinguishing these drawer items to InfoActivity.
				intent.putExtra("index", 8);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.action_credit:
				intent = new Intent(activity, InfoActivity.class);
				intent.putExtra("index", 9);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.authorinfo:
				intent = new Intent(activity, InfoActivity.class);
				intent.putExtra("index", 3);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.contact:
				intent = new Intent(activity, InfoActivity.class);
				intent.putExtra("index", 6);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.aboutus:
				intent = new Intent(activity, InfoActivity.class);
				intent.putExtra("index", 4);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.bookinfo:
				intent = new Intent(activity, InfoActivity.class);
				intent.putExtra("index", 1);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.privacy_policy:
				// Here the drawer closes before the dialog appears, the reverse of the other
				// branches.
				activity.drawerLayout.closeDrawers();
				activity.showInfoDialog("Privacy Policy", activity.getString(R.string.privacy_policy));
				break;
			case R.id.help:
				intent = new Intent(activity, InfoActivity.class);
				intent.putExtra("index", 5);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.rateapp:
				// Hands the store link to any app that can view it; shareapp sends the same link
				// string as plain text.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.app_playstore_link))));
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.shareapp:
				intent = new Intent();
				// A bare ACTION_SEND with no chooser leaves the system to pick or ask for the
				// target app.
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_playstore_link));
				intent.setType("text/plain");
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.action_donate:
				intent = new Intent(activity, InfoActivity.class);
				intent.putExtra("index", 7);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
			case R.id.topapps:
				intent = new Intent(activity, InfoActivity.class);
				intent.putExtra("index", 10);
				activity.startActivity(intent);
				activity.drawerLayout.closeDrawers();
				break;
		}
		// Returning true for every id tells NavigationView the item was handled and may be shown
		// as selected.
		return true;
	}
}
