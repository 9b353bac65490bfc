/*
 * Shows a ranking screen for one gender value. A left list of ranking categories is fetched first,
 * and a right list shows the selected category's books page by page. All requests go through
 * MainPresenter, and both kinds of result come back to getDataSuccess, which tells them apart by
 * class. Categories must arrive before any book page loads, because loadTopList reads mCategories
 * at checkedPos. Paging state lives in pageNo, isLoading and noMore, which pull-to-refresh, the
 * bottom-scroll trigger and category switching all share.
 */
package com.zallevik.tpbook.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.mvp.model.request.StoryTopSearchReq;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.TopCategoryBean;
import com.zallevik.tpbook.mvp.model.response.TopCategoryTypeBean;
import com.zallevik.tpbook.mvp.model.response.TopListBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.adapter.TopCategoryTypeAdapter;
import com.zallevik.tpbook.ui.adapter.TopCategoryTypeHolder;
import com.zallevik.tpbook.ui.adapter.TopListAdapter;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜: 左侧榜单分类, 右侧榜单书籍; index 1 男生, 2 女生
 */
public class TopListFragment extends BaseFragment<MainPresenter> implements IMainView, TopCategoryTypeHolder.OnTextClickListener {

    /**
     * Page size sent with every request. A page shorter than this marks the end of the ranking.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.rv_top_category)
    RecyclerView rvTopCategory;
    @BindView(R.id.rv_top_list)
    ScrollRefreshRecyclerView rvTopList;

    private TopCategoryTypeAdapter mCategoryAdapter;
    private TopListAdapter mTopListAdapter;
    private List<TopCategoryBean.DataBean> mCategories = new ArrayList<>();
    private List<TopCategoryTypeBean> mTypes = new ArrayList<>();
    /**
     * Gender value taken from the arguments and sent unchanged in each book request.
     */
    private int index;
    /**
     * Index of the selected category. It is valid in both mCategories and mTypes because both
     * lists are built from the same response.
     */
    private int checkedPos;
    /**
     * Set when a request is sent, not when it succeeds. getDataSuccess uses it to decide whether a
     * response replaces the list or appends to it.
     */
    private int pageNo = 1;
    /**
     * Blocks the scroll trigger while a page request is outstanding. It is cleared on both success
     * and failure.
     */
    private boolean isLoading;
    private boolean noMore;

    /**
     * Always create the fragment through this factory. onCreate reads index from the arguments and
     * would fail without them.
     */
    public static TopListFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        TopListFragment fragment = new TopListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getArguments().getInt("index");
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_top_list;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCategoryAdapter = new TopCategoryTypeAdapter(this);
        rvTopCategory.setLayoutManager(new LinearLayoutManager(mActivity));
        rvTopCategory.setAdapter(mCategoryAdapter);

        mTopListAdapter = new TopListAdapter();
        rvTopList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvTopList.setAdapter(mTopListAdapter);
        // pos is a data position, so getItem maps it directly to the clicked book.
        mTopListAdapter.setOnItemClickListener((v, pos) -> {
            BookStoreBean.DataBean.TemplateListBean.StoryListBean bean = mTopListAdapter.getItem(pos);
            BookDetailActivity.startActivity(mActivity, bean);
        });
        rvTopList.setOnRefreshListener(() -> {
            // If categories never arrived, refresh fetches them again. Otherwise it reloads only
            // the first page of the current category.
            if (mCategories.isEmpty()) {
                mvpPresenter.getTopListCategory();
            } else {
                loadTopList(1);
            }
        });
        rvTopList.getReyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 滑到底部加载下一页
                if (dy > 0 && !isLoading && !noMore && !mCategories.isEmpty()
                        && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    loadTopList(pageNo + 1);
                }
            }
        });

        // Only categories are requested here, with the refresh indicator shown. The first book
        // page loads once they arrive.
        rvTopList.startRefresh();
        mvpPresenter.getTopListCategory();
    }

    private void loadTopList(int page) {
        // Would throw on an empty category list. Every caller therefore either checks mCategories
        // first or runs after it has been filled.
        TopCategoryBean.DataBean category = mCategories.get(checkedPos);
        pageNo = page;
        isLoading = true;
        StoryTopSearchReq req = new StoryTopSearchReq();
        req.setGender(index);
        req.setTopType(category.getTopType());
        req.setTimeType(category.getTimeType());
        req.setPageNum(page);
        req.setPageSize(PAGE_SIZE);
        mvpPresenter.getTopList(req);
    }

    /**
     * 切换榜单: 选中项不可再点, 列表从第一页重新加载
     */
    @Override
    public void onClickTxt(int pos) {
        // A pos beyond mTypes is ignored, which also covers a click that arrives before any
        // categories have loaded.
        if (pos == checkedPos || pos >= mTypes.size()) {
            return;
        }
        mTypes.get(checkedPos).setCheck(false);
        mTypes.get(pos).setCheck(true);
        checkedPos = pos;
        mCategoryAdapter.refreshItems(mTypes);
        // Clearing first makes the old category's books disappear while the new category's first
        // page loads.
        mTopListAdapter.clear();
        rvTopList.startRefresh();
        loadTopList(1);
    }

    @Override
    public void getDataSuccess(Object data) {
        if (data instanceof TopCategoryBean) {
            TopCategoryBean bean = (TopCategoryBean) data;
            if (bean.getStatus() == 0 && bean.getData() != null && !bean.getData().isEmpty()) {
                // The first category starts out checked, and its book list is loaded from page 1
                // straight away.
                mCategories = bean.getData();
                mTypes = new ArrayList<>();
                for (int i = 0; i < mCategories.size(); i++) {
                    mTypes.add(new TopCategoryTypeBean(mCategories.get(i).getName(), i == 0));
                }
                checkedPos = 0;
                mCategoryAdapter.refreshItems(mTypes);
                loadTopList(1);
            } else {
                rvTopList.finishRefresh();
                if (bean.getStatus() != 0) {
                    toastShow(bean.getMessage());
                }
            }
        } else if (data instanceof TopListBean) {
            rvTopList.finishRefresh();
            isLoading = false;
            TopListBean bean = (TopListBean) data;
            if (bean.getStatus() == 0 && bean.getData() != null) {
                List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> list = bean.getData().getList();
                // Page 1 replaces the list, with null treated as an empty list. Later pages are
                // appended.
                if (pageNo == 1) {
                    mTopListAdapter.refreshItems(list == null ? new ArrayList<>() : list);
                } else {
                    mTopListAdapter.addItems(list);
                }
                // Example: a page with 20 books leaves noMore false. A page of 13 books, or a null
                // list, sets it true and stops the scroll trigger.
                noMore = list == null || list.size() < PAGE_SIZE;
            } else if (bean.getStatus() != 0) {
                toastShow(bean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        // A failure stops the refresh indicator and re-enables the scroll trigger. The lists
        // already shown stay as they are.
        rvTopList.finishRefresh();
        isLoading = false;
    }
}
