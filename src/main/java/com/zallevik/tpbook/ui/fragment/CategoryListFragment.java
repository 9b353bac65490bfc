/*
 * Lists the books of one category plate in pages, sending type as the plate and index as the top
 * type, both read from the arguments that newInstance sets. Every request, whether first load,
 * refresh or scroll, goes through initBooksData, which marks a request as pending. getDataSuccess
 * or getDataFail clears that mark, and a reply while pageNo is 1 empties the list before adding
 * its items. Tapping a book opens its detail page.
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
import com.zallevik.tpbook.mvp.model.request.GetCategoryBooksParam;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.CategoryBooksBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.adapter.BooksListDetailAdapter;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

/**
 * 分类内容列表页
 */
public class CategoryListFragment extends BaseFragment<MainPresenter> implements IMainView {

    @BindView(R.id.rv_content)
    ScrollRefreshRecyclerView rv_content;

    private BooksListDetailAdapter adapter;
    /**
     * Top type and plate for every request, read in onCreate from the arguments that newInstance
     * stores under "index" and "type".
     */
    private int index;
    private String type;
    /**
     * Page of the next or pending request; while it is 1, the reply clears the list first.
     */
    private int pageNo = 1;
    /**
     * Set when a page request goes out (page 1 too) and cleared when its reply or failure arrives,
     * so scrolling asks for no further page meanwhile.
     */
    private boolean isDoLoadMore;

    /**
     * onCreate reads both values back from getArguments(), so the fragment is meant to be created
     * here.
     */
    public static CategoryListFragment newInstance(int index, String type) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("type", type);
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_category_content;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 对index赋值
        index = getArguments().getInt("index");
        type = getArguments().getString("type");
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // The spinner starts before page 1 is requested, and the reply or a failure ends it.
        rv_content.startRefresh();
        initBooksData(pageNo);
    }

    private void initData() {
        adapter = new BooksListDetailAdapter();
        rv_content.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_content.setAdapter(adapter);
        // A refresh sends page 1 even while another page is pending; the next reply then clears
        // the list because pageNo is 1 by then.
        rv_content.setOnRefreshListener(() -> {
            pageNo = 1;
            initBooksData(pageNo);
        });
        rv_content.getReyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                    int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();

                    // Same trigger as the store list: the last item fully visible, or exactly the
                    // fifth from last when there are more than 5 items, while no page is pending.
                    if (lastVisible == (layoutManager.getItemCount() - 1)) {
                        if (!isDoLoadMore) {
                            pageNo++;
                            initBooksData(pageNo);
                        }
                    } else {
                        if (itemCount > 5) {
                            // With 12 items, this fires when position 7 is the last fully visible
                            // one.
                            if (lastVisible == itemCount - 5) {
                                if (!isDoLoadMore) {
                                    pageNo++;
                                    initBooksData(pageNo);
                                }
                            }
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {   // 跳转书籍详情页
                // Adapter items are store story beans and are passed whole to the detail page.
                BookStoreBean.DataBean.TemplateListBean.StoryListBean bean = adapter.getItem(position);
                BookDetailActivity.startActivity(mActivity, bean);
            }
        });
    }

    /**
     * Builds the request from the fixed plate and top type plus the given page.
     */
    private void initBooksData(int pageNo) {
        GetCategoryBooksParam param = new GetCategoryBooksParam();
        param.setPlate(type);
        param.setTopType(index);
        param.setPageNum(pageNo);
        isDoLoadMore = true;
        mvpPresenter.getCategoryBooks(param);
    }

    @Override
    public void getDataSuccess(Object data) {
        if (rv_content.isRefreshing()) {
            rv_content.finishRefresh();
        }
        if (data instanceof CategoryBooksBean) {
            // Cleared on any category reply, whatever its status.
            isDoLoadMore = false;
            // Scrolling sends no page while one is pending, so pageNo is the page of this reply
            // (a refresh pulled meanwhile aside). It runs before the status check, so a failed
            // page-1 reply still empties the list.
            if (pageNo == 1) {  // 如果是首次加载或者刷新 先清空数据再添加新数据
                adapter.clear();
            }
            CategoryBooksBean categoryBooksBean = (CategoryBooksBean) data;
            // A status-0 reply with null data adds nothing, although page 1 was still cleared
            // above.
            if (categoryBooksBean.getStatus() == 0 && categoryBooksBean.getData() != null) {
                //设置数据
                adapter.addItems(categoryBooksBean.getData().getList());
            } else if (categoryBooksBean.getStatus() != 0) {
                toastShow(categoryBooksBean.getMessage());
            }

        }

    }

    @Override
    public void getDataFail(String error) {
        // Ends the spinner whichever page failed.
        rv_content.finishRefresh();
        // A failed later page is asked for again on the next scroll.
        if (pageNo > 1) {
            pageNo--;
        }
        isDoLoadMore = false;

    }
}
