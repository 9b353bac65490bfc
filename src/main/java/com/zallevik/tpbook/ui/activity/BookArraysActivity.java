/*
 * Shows book lists fetched page by page through MainPresenter.getMySavaList in a pull-to-refresh
 * list, and lets the user delete a list or open it in BooksListDetailActivity. Pull-to-refresh,
 * the scroll listener and the RecommendBooksEvent subscription all call the presenter, and every
 * reply comes back through getDataSuccess or getDataFail. Those handlers tell a page of lists
 * (BooksListBean) from a delete result (NormalBean) by type. pageNo and isDoLoadMore are shared by
 * all of these paths: a reply for page 1 replaces the adapter contents, and later pages are
 * appended.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.event.RecommendBooksEvent;
import com.zallevik.tpbook.mvp.model.request.AddBookOrListParam;
import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.BooksListAdapter;
import com.zallevik.tpbook.ui.adapter.BooksListHolder;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class BookArraysActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.book_shelf_rv_content)
    ScrollRefreshRecyclerView mRvContent;
    BooksListAdapter adapter;
    /**
     * One-based page index sent with each list request. Pull-to-refresh and the event subscription
     * reset it to 1, and each load-more increments it before its request is sent.
     */
    private int pageNo = 1;
    /**
     * Blocks further load-more requests while one is pending. A list reply or a failure clears it.
     */
    private boolean isDoLoadMore;            // 是否正在加载更多
    /**
     * Loading dialog shown while a delete is pending. The NormalBean reply or a failure dismisses
     * it if it is still showing.
     */
    SweetAlertDialog dialog;
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initToolBar("我的书单");
        initUI();
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
    }

    private void initUI() {
        // After the user confirms, the item's id is sent with type 1 and status 1 through
        // addToSelfOrMove, and the row is removed locally at once, without waiting for the reply.
        adapter = new BooksListAdapter(new BooksListHolder.DeleteListener() {
            @Override
            public void onDel(int i) {
                AlertDialogUtil.baseDialogWithConfirmAndCancel(BookArraysActivity.this, "提示", "是否删除该书单？", sweetAlertDialog -> {
                    dialog = AlertDialogUtil.loadingDialogWithCancel(BookArraysActivity.this, "删除中...");
                    AddBookOrListParam param = new AddBookOrListParam();
                    // The item is read at position i before removeItem runs, because after the
                    // removal that position points at a different item.
                    param.setStoryId(adapter.getItem(i).getId());
                    param.setType(1);
                    param.setStatus(1);
                    mPresenter.addToSelfOrMove(param);
                    adapter.removeItem(adapter.getItem(i));
                    adapter.notifyDataSetChanged();
                });
            }
        });
        //设置reyclerView
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(adapter);
        // Resetting to page 1 makes the reply clear the adapter instead of appending to it.
        mRvContent.setOnRefreshListener(() -> {
            pageNo = 1;
            getData();
        });
        // Shows the refresh indicator and loads the first page. getData stops the indicator again
        // when nobody is logged in.
        mRvContent.startRefresh();
        getData();
        mRvContent.getReyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = linearManager.getItemCount();
                    int lastVisibleItem = linearManager.findLastCompletelyVisibleItemPosition();

                    //判断是否滚动到底部
                    if (lastVisibleItem == linearManager.getItemCount() - 1) {
                        if (!isDoLoadMore) {
                            //加载更多功能的代码
                            pageNo++;
                            isDoLoadMore = true;
                            getData();
                        }
                    } else if (totalItemCount > 5) {
                        //距离底部还剩5项时提前加载
                        if (lastVisibleItem == totalItemCount - 5 && !isDoLoadMore) {
                            //加载更多功能的代码
                            pageNo++;
                            isDoLoadMore = true;
                            getData();
                        }
                    }
                }
            }
        });
        // Opens the detail screen with the tapped item passed as the "data" extra.
        adapter.setOnItemClickListener((view, i) ->
                startActivity(new Intent(this, BooksListDetailActivity.class).putExtra("data", adapter.getItem(i))));

        // The event reloads page 1 by calling the presenter directly, so it neither starts the
        // refresh indicator nor touches isDoLoadMore.
        addSubscription(RxBus.getInstance().toObservable(RecommendBooksEvent.class)
                .subscribe(recommendBooksEvent -> {
                    if (BaseService.getInstance().isLogin) {
                        pageNo = 1;
                        mPresenter.getMySavaList(pageNo);
                    }
                }));
    }

    /**
     * Single entry point for list loads from refresh, scrolling and startup. When nobody is logged
     * in it sends nothing and only stops the refresh indicator.
     */
    private void getData() {
        if (BaseService.getInstance().isLogin) {
            mPresenter.getMySavaList(pageNo);
        } else {
            mRvContent.finishRefresh();
        }
    }


    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataSuccess(Object data) {
        // Stops the refresh indicator for every reply kind, including delete results.
        mRvContent.finishRefresh();
        if (data instanceof BooksListBean) {
            // Cleared whatever the status is, so that a non-zero status does not block later
            // load-more requests.
            isDoLoadMore = false;
            BooksListBean booksListBean = (BooksListBean) data;
            if (booksListBean.getStatus() == 0) {
                // On page 1 the old content is cleared first, so the list is replaced rather than
                // duplicated.
                if (pageNo == 1) {
                    adapter.clear();
                }
                adapter.addItems(booksListBean.getData().getList());
            } else {
                toastShow(booksListBean.getMessage());
            }
        }else  if(data instanceof NormalBean){
            // Reply to a delete. The row has already gone from the adapter, so this only closes
            // the dialog and reports the outcome.
            NormalBean normal = (NormalBean) data;
            if (dialog!=null&&dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            if (normal.getStatus() == 0) {
                AlertDialogUtil.successDialog(this, "提示", "删除成功！");
            } else {
                toastShow(normal.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        // Clears the load-more flag as well, so that scrolling to the bottom can send a request
        // again.
        mRvContent.finishRefresh();
        isDoLoadMore = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        toastShow("服务异常，请稍后重试");
    }

    @Override
    protected int bindContent() {
        return R.layout.frag_book_array;
    }
}
