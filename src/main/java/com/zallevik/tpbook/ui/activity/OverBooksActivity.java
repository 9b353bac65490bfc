/*
 * Shows a one-page book-store list with a banner, requested through MainPresenter.getBookStore on
 * start and on each pull-to-refresh. A successful BookStoreBean reply replaces the adapter's
 * contents with the banner list and the template list. Banner playback then follows the activity's
 * lifecycle: on at resume, off at pause.
 */
package com.zallevik.tpbook.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.MyBookStoreAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

/**
 * 完本
 */
public class OverBooksActivity extends BaseActivity<MainPresenter> implements IMainView {

    @BindView(R.id.rc_over_list)
    ScrollRefreshRecyclerView rcOverList;

    private MyBookStoreAdapter adapter;
    // 是否已加载广告条
    private boolean isNeedBanner;

    @Override
    protected int bindContent() {
        return R.layout.aty_books_over;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataSuccess(Object data) {
        if (rcOverList.isRefreshing()) {
            rcOverList.finishRefresh();
        }
        if (data instanceof BookStoreBean) {
            BookStoreBean bookStoreBean = (BookStoreBean) data;
            if (bookStoreBean.getStatus() == 0 && bookStoreBean.getData() != null) {
                // Clearing first makes a refresh replace the list rather than append to it.
                adapter.clear();
                // 设置广告条
                isNeedBanner = true;
                adapter.addBanner(3, bookStoreBean.getData().getBannerDtoList());
                adapter.bannerDataChange(true);
                //设置列表
                adapter.addItems(bookStoreBean.getData().getTemplateList());
            } else if (bookStoreBean.getStatus() != 0) {
                toastShow(bookStoreBean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        // Unlike getDataSuccess, this calls finishRefresh without checking isRefreshing.
        rcOverList.finishRefresh();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initToolBar("完本");
        //设置状态栏颜色
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        initData();
        initBooksData();
    }

    private void initData() {
        adapter = new MyBookStoreAdapter(this);
        rcOverList.setLayoutManager(new LinearLayoutManager(this));
        rcOverList.setAdapter(adapter);
        rcOverList.setOnRefreshListener(this::initBooksData);
    }

    private void initBooksData() {
        // The same request serves the first load and each refresh; there is no paging.
        mPresenter.getBookStore(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedBanner) {
            adapter.bannerDataChange(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner playback on every pause, whether or not a banner was loaded.
        adapter.bannerDataChange(false);
    }
}
