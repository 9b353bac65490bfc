/*
 * Pager with two fixed tabs, titled "男生" and "女生", each showing a TopListFragment.
 */
package com.zallevik.tpbook.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallevik.tpbook.ui.fragment.TopListFragment;

public class TopListPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    final int PAGE_COUNT = 2;
    private String[] tabTitles = new String[]{"男生", "女生"};

    public TopListPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // newInstance receives position plus one, so tab 0 gets 1 and tab 1 gets 2.
        return TopListFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles must hold at least PAGE_COUNT entries, or this index goes out of bounds.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
