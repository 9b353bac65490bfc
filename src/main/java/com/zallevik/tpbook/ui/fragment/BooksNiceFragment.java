/*
 * Fills the store page's list with banners, templates, a notice and pages of liked books, first
 * from a JSON copy of the last store reply kept in shared preferences and then from the network.
 * initBooksData requests the store page. Its reply (isMore false) may clear the list, is cached,
 * adds banners and templates, and then asks for likes page pageNo and for the notice. Replies with
 * isMore true append further likes pages, which scrolling near the end requests. refreshTag,
 * pageNo and isDoLoadMore carry state between these calls, and every reply comes back through
 * getDataSuccess or getDataFail.
 */
package com.zallevik.tpbook.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.NoticeBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.MyBookStoreAdapter;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import org.jsoup.internal.StringUtil;

/**
 * 新精推荐
 */
public class BooksNiceFragment extends BaseFragment<MainPresenter> implements
        IMainView {
    /**
     * Wraps a RecyclerView, reached through getReyclerView() for scroll tracking and the jump to
     * the top, together with a refresh state driven by startRefresh and finishRefresh.
     */
    @BindView(R.id.rc_nice_list)
    ScrollRefreshRecyclerView rcNiceList;    // 精选列表
    private MyBookStoreAdapter adapter;      // 书城适配器对象
    /**
     * Shown by the scroll listener once the last fully visible position passes 10; only its own
     * click hides it again.
     */
    @BindView(R.id.fab_to_top)
    FloatingActionButton fab_to_top;         // 滑动置顶
    /**
     * Likes page to request, starting at 1 and reset to 1 by a refresh. The store reply asks for
     * the current value and each scroll trigger increments it first, so a fresh list loads likes
     * pages 1, 2, 3 in turn.
     */
    private int pageNo = 1;                  // 分页
    /**
     * When true, the next successful store page reply clears the adapter first, so cached or old
     * items are replaced rather than appended. Load-more replies leave it for the store page.
     */
    private boolean refreshTag = false;      // 刷新标志位
    /**
     * Set only when a network store reply carried banners; cached banners leave it false, so
     * onResume restarts banner timing only for network data.
     */
    private boolean isNeedBanner;            // 是否需要计时banner
    /**
     * Blocks further load-more requests while one is pending. A "more" reply, a failed status or a
     * failure clears it.
     */
    private boolean isDoLoadMore;            // 是否正在加载更多

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_book_store_nice;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // The jump to position 0 is posted to the list, so it runs after this click is handled;
        // the button hides at once and shows again once scrolling passes position 10.
        fab_to_top.setOnClickListener((v) -> {
            rcNiceList.post(() -> {
                rcNiceList.getReyclerView().scrollToPosition(0);
            });
            fab_to_top.setVisibility(View.GONE);
        });
        // 首次进行自动刷新
        rcNiceList.startRefresh();
        // startRefresh comes first so that a usable cache can end the spinner at once while the
        // network request still goes out.
        getOldBooksData();

    }

    /**
     * Puts the cached store reply, if any, into the adapter and sets refreshTag, so the first
     * network store reply replaces those items instead of appending to them. A blank cache, or one
     * without data, goes straight to the network request.
     */
    private void getOldBooksData() {
        String cacheDatas = SharedPreferencesUtil.getInstance().getString("cache_bookstore", "");
        if (!StringUtil.isBlank(cacheDatas)) {
            // 展示缓存数据
            BookStoreBean bean = new Gson().fromJson(cacheDatas, BookStoreBean.class);
            if (bean != null && bean.getData() != null) {
                if (bean.getData().getBannerDtoList() != null && bean.getData().getBannerDtoList().size() > 0) {
                    adapter.addBanner(bean.getData().getBannerDtoList());
                }
                adapter.addItems(bean.getData().getTemplateList());
                refreshTag = true;
                rcNiceList.finishRefresh();
            }
            initBooksData();
        } else {
            initBooksData();
        }
    }

    private void initData() {
        adapter = new MyBookStoreAdapter(mActivity);
        rcNiceList.setLayoutManager(new LinearLayoutManager(mActivity));
        rcNiceList.setAdapter(adapter);
        // A refresh sets refreshTag so the store reply replaces the list, and resets pageNo so the
        // likes pages start again from 1.
        rcNiceList.setOnRefreshListener(() -> {
            refreshTag = true;
            pageNo = 1;
            initBooksData();
        });
        rcNiceList.getReyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = layoutManager.getItemCount();
                    // findLastCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible; with an empty adapter that equals itemCount - 1, so the first
                    // trigger below is met.
                    int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisible > 10) {
                        if (fab_to_top.getVisibility() == View.GONE) {
                            fab_to_top.setVisibility(View.VISIBLE);
                        }
                    }
                    // For example, with 20 items, lastVisible 19 or lastVisible 15 asks for pageNo
                    // + 1; isDoLoadMore stops repeated firing while that request is pending.
                    if (lastVisible == (layoutManager.getItemCount() - 1)) {
                        if (!isDoLoadMore) {
                            pageNo++;
                            loadMore(pageNo);
                        }
                    } else {
                        if (itemCount > 5) {
                            if (lastVisible == itemCount - 5) {
                                if (!isDoLoadMore) {
                                    pageNo++;
                                    loadMore(pageNo);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    // 初始化数据
    private void initBooksData() {
        // The store page is always requested with 0; pageNo applies only to likes pages.
        mvpPresenter.getBookStore(0);

    }

    // 加载更多数据
    private void loadMore(int pageNo) {
        // Marks the request pending before it is sent, so scroll events during the request fire
        // nothing.
        isDoLoadMore = true;
        GetBookStoreParam param = new GetBookStoreParam();
        param.setPageNum(pageNo);
        mvpPresenter.getBookStoreLikes(param);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner timing restarts only if a network reply supplied banners; onPause stops it in
        // every case.
        if (isNeedBanner) {
            adapter.bannerDataChange(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.bannerDataChange(false);
    }

    @Override
    public void getDataSuccess(Object data) {
        // Any reply, whether store, likes or notice, ends a running refresh spinner.
        if (rcNiceList.isRefreshing()) {
            rcNiceList.finishRefresh();
        }
        if (data instanceof BookStoreBean) {
            BookStoreBean bookStoreBean = (BookStoreBean) data;
            if (bookStoreBean.getStatus() == 0 && bookStoreBean.getData() != null) {
                // Only a store page (isMore false) clears the list, and only when a refresh or the
                // cache set refreshTag; likes pages never clear it.
                if (refreshTag && !bookStoreBean.isMore()) {
                    adapter.clear();         // 此处清除缓存数据
                    refreshTag = false;
                }
                if (!bookStoreBean.isMore()) {
                    // Only store pages are cached, so the cache holds banners and templates but no
                    // likes items.
                    SharedPreferencesUtil.getInstance().putString("cache_bookstore", new Gson().toJson(bookStoreBean));     // 缓存书城数据
                    if (bookStoreBean.getData().getBannerDtoList() != null && bookStoreBean.getData().getBannerDtoList().size() > 0) {
                        adapter.addBanner(bookStoreBean.getData().getBannerDtoList());
                        adapter.bannerDataChange(true);
                        isNeedBanner = true;
                    }
                    adapter.addItems(bookStoreBean.getData().getTemplateList());
                    // Chains the likes page for the current pageNo (1 after a start or a refresh)
                    // and then the notice; both replies come back through this method.
                    loadMore(pageNo);
                    mvpPresenter.getNotice();    // 书城数据获取成功以后 去获取公告数据
                } else {
                    //设置数据
                    adapter.addItems(bookStoreBean.getData().getList());
                    isDoLoadMore = false;
                }
            } else if (bookStoreBean.getStatus() != 0) {
                toastShow(bookStoreBean.getMessage());
                // 请求失败上拉加载更多复原
                isDoLoadMore = false;
            }


        } else if (data instanceof NoticeBean) {
            NoticeBean noticeBean = (NoticeBean) data;
            if (noticeBean.getStatus() == 0) {
                // A notice with a nonzero status is dropped without a message.
                adapter.addNotice(noticeBean.getData());
            }

        }
    }

    @Override
    public void getDataFail(String error) {
        // Ends the spinner whichever request failed.
        rcNiceList.finishRefresh();
        // A failed load-more is undone, so the next scroll asks for the same page again.
        if (isDoLoadMore) {
            pageNo--;
            isDoLoadMore = false;
        }

    }

}
