/*
 * Tints the selected tab icon white and the rest a dimmed colour, rebuilds the options menu and
 * sets the action bar title for the chosen page. Positions 0 to 3 follow the page order of
 * TabsFragment's pager, and the casts require the host activity to be MainActivity.
 */
package app.config;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.TabLayout;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final TabsFragment tabsFragment;

    public TabSelectedListener(TabsFragment tabsFragment) {
        this.tabsFragment = tabsFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        int tabPosition = tab.getPosition();
        // Makes the activity rebuild its options menu for the newly selected tab.
        tabsFragment.getActivity().invalidateOptionsMenu();
        if (tabPosition == 0) {
            String title = tabsFragment.getResources().getString(R.string.alhadis);
            ((MainActivity)tabsFragment.getActivity()).getSupportActionBar().setTitle(title);
        } else if(tabPosition == 1) {
            String title = tabsFragment.getResources().getString(R.string.hadis_cat);
            ((MainActivity)tabsFragment.getActivity()).getSupportActionBar().setTitle(title);
        } else if (tabPosition == 2) {
            String title = tabsFragment.getResources().getString(R.string.bookmark);
            ((MainActivity)tabsFragment.getActivity()).getSupportActionBar().setTitle(title);
        } else if (tabPosition == 3) {
            String title = tabsFragment.getResources().getString(R.string.last_read_hadis);
            ((MainActivity)tabsFragment.getActivity()).getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Same tint that TabsFragment gives unselected icons at setup, so icons dimmed there and
        // dimmed here look alike.
        tab.getIcon().setColorFilter(Color.parseColor("#97E6AD"), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
