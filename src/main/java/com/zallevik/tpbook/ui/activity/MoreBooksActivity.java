/*
 * Shows a paged list of books for one template, with pull-to-refresh and automatic loading while
 * scrolling. Requests go through MainPresenter.getBookStoreMore, and replies come back in
 * getDataSuccess or getDataFail, which share pageNo and isDoLoadMore with the scroll listener. The
 * first request asks for page 0, a refresh asks for page 1 and clears the list when the reply
 * arrives, and other replies append.
 */
package com.zallevik.tpbook.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.response.SearchResponseBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.SearchBookAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

/**
 * 更多
 */
public class MoreBooksActivity extends BaseActivity<MainPresenter> implements IMainView {

    private SearchBookAdapter adapter;

    @BindView(R.id.rv_more_list)
    ScrollRefreshRecyclerView rvMoreList;

    /**
     * Last page requested; the scroll listener raises it before each load and the refresh listener
     * resets it to 1.
     */
    private int pageNo = 0;

    /**
     * Blocks further load-more requests while one is pending. A reply or a failure clears it.
     */
    private boolean isDoLoadMore;            // 是否正在加载更多

    /**
     * Stays "" without extras and becomes null if the extras lack the "title" key.
     */
    private String title = "";

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initData();
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
        }
        initToolBar(title);
        rvMoreList.startRefresh();
        loadMore(pageNo);
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
    }

    private void initData() {
        adapter = new SearchBookAdapter(this);
        rvMoreList.setLayoutManager(new LinearLayoutManager(this));
        rvMoreList.setAdapter(adapter);
        // A refresh restarts at page 1 without checking isDoLoadMore; getDataSuccess clears the
        // adapter because pageNo is then 1.
        rvMoreList.setOnRefreshListener(() -> {
            this.pageNo = 1;
            loadMore(pageNo);
        });
        rvMoreList.getReyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取完全可见的最后一个view
                    int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    // With an empty list findLastCompletelyVisibleItemPosition returns -1, which
                    // equals getItemCount() - 1, so this branch fires then too.
                    if (lastVisibleItemPosition == linearLayoutManager.getItemCount() - 1) {
                        if (!isDoLoadMore) {
                            //加载更多功能的代码
                            pageNo = pageNo + 1;
                            loadMore(pageNo);
                        }
                    } else if (totalItemCount > 5) {
                        if (lastVisibleItemPosition == totalItemCount - 5 && !isDoLoadMore) {
                            pageNo = pageNo + 1;
                            loadMore(pageNo);
                        }
                    }

                }
            }
        });
    }

    /**
     * The parameter shadows the field, so this method sends the given page but never changes
     * pageNo.
     */
    private void loadMore(int pageNo) {
        String templateId = "";
        if (getIntent().getExtras() != null) {
            // Read on every call; without extras the id is "", and a missing key gives null.
            templateId = getIntent().getExtras().getString("tag");
        }
        // Set before the request so scroll events during the round trip cannot start a second
        // load.
        isDoLoadMore = true;
        GetBookStoreParam param = new GetBookStoreParam();
        param.setPageNum(pageNo);
        param.setTemplateId(templateId);
        mPresenter.getBookStoreMore(param);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_more_books;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataSuccess(Object data) {
        if (rvMoreList.isRefreshing()) {
            rvMoreList.finishRefresh();
        }
        if (data instanceof SearchResponseBean) {
            // Only a SearchResponseBean reply clears the flag; other reply types leave it set.
            isDoLoadMore = false;
            SearchResponseBean responseBean = (SearchResponseBean) data;
            // Status 0 with null data changes nothing; a non-zero status only shows the server
            // message.
            if (responseBean.getStatus() == 0 && responseBean.getData() != null) {
                if (pageNo == 1) {
                    adapter.clear();
                } else if (pageNo == 0) {
                    // page 0 answers with the first page, so the next load is page 2
                    pageNo = 1;
                }
                adapter.addItems(responseBean.getData().getList());
            } else if (responseBean.getStatus() != 0) {
                toastShow(responseBean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        // Clears the flag so scrolling can trigger loads again, and stops a pending refresh
        // indicator.
        isDoLoadMore = false;
        if (rvMoreList.isRefreshing()) {
            rvMoreList.finishRefresh();
        }
    }
}
