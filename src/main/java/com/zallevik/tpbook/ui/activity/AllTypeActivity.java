/*
 * Hosts category pages in a ViewPager with a linked tab bar, under an all-categories toolbar
 * title. The pages come from CategoryPagerAdapter. The presenter is created to satisfy
 * BaseActivity, and the IMainView callbacks do nothing here.
 */
package com.zallevik.tpbook.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.CategoryPagerAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;

/**
 * 功能说明：全部分类
 */
public class AllTypeActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.tab_sex)
    XTabLayout tab_sex;
    @BindView(R.id.viewpager_bookstore)
    ViewPager viewpagerBookstore;

    private CategoryPagerAdapter adapter;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_top_list;
    }

    @Override
    protected void initSome() {
        initToolBar("全部分类");
        adapter = new CategoryPagerAdapter(getSupportFragmentManager(), this);
        viewpagerBookstore.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so with three or fewer
        // pages none are torn down while swiping.
        viewpagerBookstore.setOffscreenPageLimit(2);
        // This is called after setAdapter so the tab bar has the adapter's pages to mirror.
        tab_sex.setupWithViewPager(viewpagerBookstore);
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }
}
