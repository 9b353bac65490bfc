/*
 * Shows the logged-in user's saved book lists in a pull-to-refresh list, loads further pages as
 * the user scrolls, and deletes a list on long press after confirmation. Every request goes
 * through MainPresenter, and its replies arrive in getDataSuccess or getDataFail. A BooksListBean
 * reply fills the adapter and a NormalBean reply answers a delete. The refresh listener, scroll
 * listener, event subscription and reply handlers all share pageNo and isDoLoadMore. A
 * RecommendBooksEvent on RxBus reloads page one when the user is logged in.
 */
package com.zallevik.tpbook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.event.RecommendBooksEvent;
import com.zallevik.tpbook.mvp.model.request.AddBookOrListParam;
import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.activity.BooksListDetailActivity;
import com.zallevik.tpbook.ui.adapter.BooksListAdapter;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.view.DividerItemDecoration;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

/**
 * 书单列表
 */
public class BookArraysFragment extends BaseFragment<MainPresenter> implements IMainView {
    @BindView(R.id.book_shelf_rv_content)
    ScrollRefreshRecyclerView mRvContent;
    private BooksListAdapter adapter;

    /**
     * Page sent with the next request. A value of 1 makes the reply clear the adapter before
     * adding items.
     */
    private int pageNo = 1;
    /**
     * Set when a page request goes out and cleared when its reply or failure arrives, so scrolling
     * asks for no further page meanwhile.
     */
    private boolean isDoLoadMore;

    public BookArraysFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    /**
     * Loading dialog for a pending delete, or null before the first delete.
     */
    private SweetAlertDialog dialog;
    private void initUI() {
        adapter = new BooksListAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvContent.addItemDecoration(new DividerItemDecoration(mActivity));
        mRvContent.setAdapter(adapter);
        mRvContent.setOnRefreshListener(() -> {
            // Going back to page 1 makes getDataSuccess replace the old items instead of appending
            // to them.
            pageNo = 1;
            getData();
        });
        // Shows the indicator and fetches page one straight away. When logged out, getData stops
        // the indicator again.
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
                // A scroll event advances pageNo and loads when the last item is fully visible and
                // no page is pending. For more than 5 items it also loads when the fifth-from-last
                // is the last fully visible one, e.g. position 15 of 20.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = manager.getItemCount();
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // With no items both sides are -1, so this branch is also taken.
                    if (lastVisibleItem == manager.getItemCount() - 1) {
                        if (!isDoLoadMore) {
                            pageNo++;
                            getData();
                        }
                    } else {
                        if (totalItemCount > 5) {
                            if (lastVisibleItem == totalItemCount - 5) {
                                if (!isDoLoadMore) {
                                    pageNo++;
                                    getData();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Opens the detail screen and passes the tapped list as the "data" extra.
        adapter.setOnItemClickListener((view, position) -> {
            startActivity(new Intent(mActivity, BooksListDetailActivity.class)
                    .putExtra("data",adapter.getItem(position)));
        });

        adapter.setOnItemLongClickListener((view, position) -> {
            AlertDialogUtil.baseDialogWithConfirmAndCancel(mActivity, "提示",
                    "是否删除该书单？", dialog -> {
                        // Kept so the delete's reply or failure can dismiss it.
                        this.dialog = AlertDialogUtil.loadingDialogWithCancel(mActivity, "删除中...");
                        final AddBookOrListParam param = new AddBookOrListParam();
                        // The item is read before removeItem below, because after the removal the
                        // position points at another entry or at none.
                        param.setStoryId(adapter.getItem(position).getId());
                        param.setType(1);
                        param.setStatus(1);
                        mvpPresenter.addToSelfOrMove(param);
                        // The row is removed locally without waiting for the reply, and neither
                        // reply handler puts it back.
                        adapter.removeItem(adapter.getItem(position));
                        adapter.notifyDataSetChanged();
                    });
            return true;
        });

        // Reloads page one on each event. Unlike getData it does not set isDoLoadMore, so
        // scrolling can still request another page while this reload is pending.
        addSubscription(RxBus.getInstance().toObservable(RecommendBooksEvent.class).subscribe(recommendBooksEvent -> {
            if (BaseService.getInstance().isLogin) {
                pageNo = 1;
                mvpPresenter.getMySavaList(pageNo);
            }
        }));

    }

    /**
     * Requests pageNo only when logged in and marks a load as pending. Otherwise it just stops the
     * refresh indicator so it does not keep spinning.
     */
    private void getData() {
        if (BaseService.getInstance().isLogin) {
            isDoLoadMore = true;
            mvpPresenter.getMySavaList(pageNo);
        } else {
            mRvContent.finishRefresh();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_book_array;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * List loads and deletes share this callback, so the reply's type picks the branch.
     */
    @Override
    public void getDataSuccess(Object data) {
        mRvContent.finishRefresh();
        if (data instanceof BooksListBean) {
            // Only a list reply clears the pending flag. A delete reply leaves it unchanged.
            isDoLoadMore = false;
            BooksListBean bean = (BooksListBean) data;
            if (bean.getStatus() == 0) {
                // Page one replaces the contents and later pages append. For example, pageNo 3
                // adds its items after those of pages 1 and 2.
                if (pageNo == 1) {
                    adapter.clear();
                }
                adapter.addItems(bean.getData().getList());

            } else {
                // A non-zero status shows the server message and keeps the items already listed.
                toastShow(bean.getMessage());
            }
        } else if (data instanceof NormalBean) {
            NormalBean bean = (NormalBean) data;
            // Dismissed only when a delete opened the dialog and it is still showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            if (bean.getStatus() == 0) {
                AlertDialogUtil.successDialog(mActivity, "提示", "删除成功！");

            } else {
                toastShow(bean.getMessage());
            }
        }
    }

    /**
     * The indicator and a delete's loading dialog stop; pageNo keeps any value already advanced by
     * scrolling.
     */
    @Override
    public void getDataFail(String msg) {
        mRvContent.finishRefresh();
        isDoLoadMore = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
    }

}
