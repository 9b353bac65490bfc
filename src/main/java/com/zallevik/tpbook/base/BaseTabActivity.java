/*
 * Turns a fixed list of page views and titles into a swipeable pager linked to a tab indicator.
 * The subclass supplies both lists and calls setUpTabLayout from initSome, after the parent
 * onCreate has bound mTlIndicator and mVp. All pages stay attached for the screen's lifetime
 * because the offscreen limit equals the page count.
 */
package com.zallevik.tpbook.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.presenters.BasePresenter;

import java.util.List;

/**
 * 带标签页的界面: 子类给出每页的 View 和标题, 在 initSome 中调用 setUpTabLayout()
 */
public abstract class BaseTabActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Filled by BaseTabActivity_ViewBinding when BaseActivity.onCreate binds views, so the layout
     * must contain tab_tl_indicator and tab_vp.
     */
    @BindView(R.id.tab_tl_indicator)
    XTabLayout mTlIndicator;
    @BindView(R.id.tab_vp)
    ViewPager mVp;

    protected abstract List<View> createTabViews();

    protected abstract List<String> createTabTitles();

    protected void setUpTabLayout() {
        // Both lists are indexed by page position, so titles needs at least as many entries as
        // views; a shorter list makes getPageTitle throw.
        final List<View> views = createTabViews();
        final List<String> titles = createTabTitles();
        mVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is the View object itself, so the key returned by instantiateItem is
                // compared by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same View object is added each time, so it must not have another parent at
                // that moment.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Example: with 3 views the limit is 3, so every page stays instantiated and swiping never
        // reaches destroyItem, which keeps each page's state.
        mVp.setOffscreenPageLimit(views.size());
        // Called after the adapter is set, so the indicator builds its tabs from the adapter's
        // pages and titles.
        mTlIndicator.setupWithViewPager(mVp);
    }
}
