/*
 * Supplies a two-page tab pager. getItem hands back fragment instances built once with the
 * adapter, and getPageTitle gives the matching fixed tab title, both indexed by the same position.
 */
package com.zallevik.tpbook.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallevik.tpbook.ui.fragment.BookArraysFragment;
import com.zallevik.tpbook.ui.fragment.BookListsFragment;

public class BooksPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[] { "书架", "书单" };
    /**
     * Index 0 pairs with the first title and index 1 with the second. Any position outside 0..1
     * throws ArrayIndexOutOfBoundsException in both getItem and getPageTitle.
     */
    private Fragment[] fragments = new Fragment[]{new BookListsFragment(),new BookArraysFragment()};
    private Context context;

    public BooksPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
