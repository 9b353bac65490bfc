/*
 * Shows the ranking screen: a toolbar titled "排行榜", a white status bar, and a pager of ranking
 * pages whose tabs come from an XTabLayout tied to the pager. The permission and data callbacks
 * are left empty.
 */
package com.zallevik.tpbook.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.TopListPagerAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;

/**
 * 排行榜
 */
public class TopListActivity extends BaseActivity<MainPresenter> implements IMainView {

    @BindView(R.id.tab_sex)
    XTabLayout tab_sex;
    @BindView(R.id.viewpager_bookstore)
    ViewPager viewpagerBookstore;
    /**
     * Supplies the pages and, through setupWithViewPager, the tab titles.
     */
    private TopListPagerAdapter adapter;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initToolBar("排行榜");
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));//设置状态栏白色材质，字体为黑色
        adapter = new TopListPagerAdapter(getSupportFragmentManager(), this);

        viewpagerBookstore.setAdapter(adapter);
        // Keeps up to two pages on each side alive, so switching tabs does not recreate them.
        viewpagerBookstore.setOffscreenPageLimit(2);//设置预加载的页面数
        // Called after setAdapter so the tabs are built from this adapter's pages.
        tab_sex.setupWithViewPager(viewpagerBookstore);

    }

    @Override
    protected int bindContent() {
        return R.layout.aty_top_list;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataFail(String message) {

    }

    @Override
    public void getDataSuccess(Object data) {

    }
}
