/*
 * Gives the tab pager its three pages in a fixed order: received, sent, then duplicated. TITLES
 * sets both the page count and the tab labels, so it must keep the same order as the switch in
 * getItem.
 */
package com.cyrinex.CleanerProforwhatsapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyrinex.CleanerProforwhatsapp.ui.DuplicatedFragment;
import com.cyrinex.CleanerProforwhatsapp.ui.ReceivedFragment;
import com.cyrinex.CleanerProforwhatsapp.ui.SentFragment;

/**
 * The three tabs of DetailsActivity.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Received", "Sent", "Duplicated"};

    public TabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 are matched exactly, and every other position falls to the default, so
        // a fourth title added to TITLES would show a second duplicates page.
        switch (position) {
            case 0:
                return new ReceivedFragment();
            case 1:
                return new SentFragment();
            default:
                return new DuplicatedFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
