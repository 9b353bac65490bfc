/*
 * Shows the book store as tabbed pages. A pager adapter built on the child fragment manager
 * supplies the pages, and the tab layout is tied to the pager so tabs and pages switch together.
 * Both presenter callbacks are empty, so this fragment handles no data itself.
 */
package com.zallevik.tpbook.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.BookStroePagerAdapter;

/**
 * <p>
 * description：书籍商店
 */
public class BookStroeFragment extends BaseFragment<MainPresenter> implements IMainView {

    @BindView(R.id.tab_book_store)
    XTabLayout tabBookStore;
    @BindView(R.id.viewpager_bookstore)
    ViewPager viewpagerBookstore;

    private BookStroePagerAdapter adapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_book_store;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager makes the page fragments belong to this fragment.
        adapter = new BookStroePagerAdapter(getChildFragmentManager(), mActivity);
        viewpagerBookstore.setAdapter(adapter);
        // 3页数据不需要回收
        viewpagerBookstore.setOffscreenPageLimit(3);
        // Called after setAdapter so the tabs can be built from the adapter's pages.
        tabBookStore.setupWithViewPager(viewpagerBookstore);
    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {

    }

}
