/*
 * Supplies the three book-list tabs, hottest, newest and saved. Each getItem call builds a new
 * BooksListFragment whose argument is the position plus one.
 */
package com.zallevik.tpbook.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallevik.tpbook.ui.fragment.BooksListFragment;

public class BooksListPagerAdapter extends ViewPagerAdapter {
    final int PAGE_COUNT = 3;
    private String tabTitles[] = new String[]{"最热", "最新", "收藏"};

    public BooksListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment argument is 1-based, so tabs 0, 1 and 2 request lists 1, 2 and 3.
        return BooksListFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
