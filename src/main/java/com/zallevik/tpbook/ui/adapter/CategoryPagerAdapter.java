/*
 * Supplies a two-tab pager. Each tab is a CategoryTypeFragment made on request in getItem and
 * titled from a fixed array.
 */
package com.zallevik.tpbook.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallevik.tpbook.ui.fragment.CategoryTypeFragment;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"男生", "女生"};
    private Context context;

    public CategoryPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 maps to 1 and position 1 maps to 2, so the fragment always receives a
        // one-based index.
        return CategoryTypeFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return tabTitles[position];
    }

}
