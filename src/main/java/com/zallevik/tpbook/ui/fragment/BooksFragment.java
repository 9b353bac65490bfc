/*
 * Hosts a ViewPager of book pages with a linked tab strip. After the view is created, a
 * BooksPagerAdapter built on the child fragment manager is put into the pager, and the XTabLayout
 * is then tied to that pager so that tabs and pages move together. The fragment creates a
 * MainPresenter but sends it no request itself, and both of its IMainView callbacks do nothing.
 */
package com.zallevik.tpbook.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.BooksPagerAdapter;

public class BooksFragment extends BaseFragment<MainPresenter> implements IMainView {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager_message)
    ViewPager viewPagerMessage;

    private BooksPagerAdapter adapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_books;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager nests the page fragments inside this fragment, so they follow
        // its lifecycle rather than the activity's.
        adapter = new BooksPagerAdapter(getChildFragmentManager(), mActivity);
        viewPagerMessage.setAdapter(adapter);
        // This runs after setAdapter, so the pager already has its pages when the tabs are linked
        // to it.
        tabLayout.setupWithViewPager(viewPagerMessage);

    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public void getDataSuccess(Object o) {

    }
}
