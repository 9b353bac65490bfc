/*
 * Builds a four-tab pager over one category type. Each tab gets a CategoryListFragment created in
 * getItem with the tab's one-based index and the stored type.
 */
package com.zallevik.tpbook.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallevik.tpbook.ui.fragment.CategoryListFragment;

public class CategoryListAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 4;
    private String tabTitles[] = new String[]{"最热", "最新", "评分", "完结"};
    private String type;

    public CategoryListAdapter(FragmentManager fm, String type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0..3 become 1..4. For example, the third tab, position 2, asks for 3 with the
        // same type.
        return CategoryListFragment.newInstance(position + 1, type);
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
