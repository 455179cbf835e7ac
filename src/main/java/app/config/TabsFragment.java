package app.config;

import a.b.h.a.s;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenex.peltenex.R;

/**
 * Hosts four tabs in a ViewPager; tab count, icons and TabSelectedListener positions must stay in
 * step.
 */
public class TabsFragment extends a.b.h.a.g_2 {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public final int[] tabIcons = {
            R.drawable.ic_books,
            R.drawable.ic_subject_wise,
            R.drawable.ic_bookmark,
            R.drawable.ic_last_read_position
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        viewPager.setAdapter(new TabsPagerAdapter (getChildFragmentManager()));

        // Posted so the tab layout is set up after the view is attached; tabs created by
        // setupWithViewPager do not exist earlier.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.c(0).a(tabIcons[0]);
                tabLayout.c(1).a(tabIcons[1]);
                tabLayout.c(2).a(tabIcons[2]);
                tabLayout.c(3).a(tabIcons[3]);
                // first tab starts selected (white), the others dimmed
                tabLayout.c(0).a_5.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                // Unselected tabs use this tint; TabSelectedListener applies the same colour on
                // unselect, so change both together.
                tabLayout.c(1).a_5.setColorFilter(Color.parseColor("#97E6AD"), PorterDuff.Mode.SRC_IN);
                tabLayout.c(2).a_5.setColorFilter(Color.parseColor("#97E6AD"), PorterDuff.Mode.SRC_IN);
                tabLayout.c(3).a_5.setColorFilter(Color.parseColor("#97E6AD"), PorterDuff.Mode.SRC_IN);
                tabLayout.a(new TabSelectedListener(TabsFragment.this));
            }
        });
        return view;
    }

    public class TabsPagerAdapter extends s {
        public TabsPagerAdapter(a.b.h.a.l fm) {
            super(fm);
        }

        @Override
        public int a() {
            // Must match the four entries in tabIcons and the positions handled by
            // TabSelectedListener.
            return 4;
        }

        @Override
        public CharSequence a(int position) {
            // No text titles; tabs show icons only.
            return null;
        }
    }
}
