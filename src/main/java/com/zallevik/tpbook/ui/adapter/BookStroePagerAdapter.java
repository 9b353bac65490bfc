/*
 * Supplies the three book-store tabs to a FragmentPagerAdapter. Position 0, 1 or 2 maps to the
 * featured, boys' or girls' fragment and its Chinese title.
 */
package com.zallevik.tpbook.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallevik.tpbook.ui.fragment.BooksBoyFragment;
import com.zallevik.tpbook.ui.fragment.BooksGirlFragment;
import com.zallevik.tpbook.ui.fragment.BooksNiceFragment;

public class BookStroePagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 3;
    private Context context;
    private String tabTitles[] = new String[]{"精选", "男生", "女生"};
    /**
     * The three fragments are built once when the adapter is created, and getItem returns the same
     * instances each time it is called.
     */
    private Fragment[] fragments = new Fragment[]{new BooksNiceFragment(), new BooksBoyFragment(), new BooksGirlFragment()};

    public BookStroePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be 0 to 2, the range given by PAGE_COUNT; any other value throws
        // ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
