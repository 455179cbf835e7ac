/*
 * Hosts the four main pages in a ViewPager behind a TabLayout that shows icons only. The adapter
 * runs on the child fragment manager, so the pages belong to this fragment. Tab setup is posted to
 * run after the view is attached: it links the tabs to the pager and sets the icons and starting
 * tints. Only then does it add TabSelectedListener, which keeps the tints and the action bar title
 * in step on later selections.
 */
package app.config;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.bookmark.BookmarkCategoryFragment;

public class TabsFragment extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Order must match getItem and the titles in TabSelectedListener: BookFragment,
     * CategoryFragment, BookmarkCategoryFragment, LastReadFragment.
     */
    public final int[] tabIcons = {
            R.drawable.ic_books,
            R.drawable.ic_subject_wise,
            R.drawable.ic_bookmark,
            R.drawable.ic_last_read_position
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsPagerAdapter (getChildFragmentManager()));

        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // setupWithViewPager creates one tab per page from getCount, so tabs 0 to 3 exist
                // when the icons are set below.
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
                tabLayout.getTabAt(2).setIcon(tabIcons[2]);
                tabLayout.getTabAt(3).setIcon(tabIcons[3]);
                // first tab starts selected (white), the others dimmed
                tabLayout.getTabAt(0).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                tabLayout.getTabAt(1).getIcon().setColorFilter(Color.parseColor("#97E6AD"), PorterDuff.Mode.SRC_IN);
                tabLayout.getTabAt(2).getIcon().setColorFilter(Color.parseColor("#97E6AD"), PorterDuff.Mode.SRC_IN);
                tabLayout.getTabAt(3).getIcon().setColorFilter(Color.parseColor("#97E6AD"), PorterDuff.Mode.SRC_IN);
                tabLayout.addOnTabSelectedListener(new TabSelectedListener(TabsFragment.this));
            }
        });
        return view;
    }

    public class TabsPagerAdapter extends FragmentPagerAdapter {
        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) return new BookFragment();
            if (position == 1) return new CategoryFragment();
            if (position == 2) return new BookmarkCategoryFragment();
            // Position 3, and any position past it, gives LastReadFragment.
            return new LastReadFragment();
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Null titles leave the tabs showing icons only.
            return null;
        }
    }
}
