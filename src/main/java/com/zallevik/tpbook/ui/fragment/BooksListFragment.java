/*
 * Shows one category of book lists, chosen by the "index" argument, as a three-column grid that
 * loads 21 items per page from MainPresenter. The shared fields pageNo and gender drive every
 * request: pull-to-refresh and an EventBus "sex" message reset to page 1, and scrolling near the
 * end moves to the next page. getDataSuccess empties the adapter when pageNo is 1 and otherwise
 * appends, while getDataFail steps pageNo back. The EventBus subscription lasts from onViewCreated
 * to onDestroyView, and tapping an item opens BooksListDetailActivity with that item.
 */
package com.zallevik.tpbook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.mvp.model.request.GetBooksListParam;
import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.activity.BooksListDetailActivity;
import com.zallevik.tpbook.ui.adapter.ShudanAdapter;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BooksListFragment extends BaseFragment<MainPresenter> implements IMainView {

    @BindView(R.id.rc_books_list)
    ScrollRefreshRecyclerView rv_content;

    private int index;

    /**
     * The index goes into the arguments Bundle, which onCreate reads back, so the fragment gets
     * its category even when the system recreates it.
     */
    public static BooksListFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        BooksListFragment fragment = new BooksListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_books_list;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, index keeps its default of 0.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is paired with the unregister in onDestroyView, so each view lifetime registers
        // exactly once.
        EventBus.getDefault().register(this);
        initData();
        // Showing the spinner before the first request lets getDataSuccess's isRefreshing check
        // finish it when the reply arrives.
        rv_content.startRefresh();
        initBooksData(pageNo, gender);
    }

    private ShudanAdapter adapter;

    private int pageNo = 1;
    private int gender = 1;
    /**
     * Set when a page request goes out (page 1 too) and cleared when its reply or failure arrives,
     * so scrolling asks for no further page meanwhile.
     */
    private boolean isDoLoadMore;

    private void initData() {
        adapter = new ShudanAdapter();
        // GridLayoutManager is a subclass of LinearLayoutManager, so the instanceof check in the
        // scroll listener passes for this grid.
        rv_content.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rv_content.setAdapter(adapter);
        rv_content.setOnRefreshListener(() -> {
            // Going back to page 1 makes the reply clear the adapter instead of appending to it.
            pageNo = 1;
            initBooksData(pageNo, gender);
        });


        rv_content.getReyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = layout.getItemCount();
                    //加载更多功能的代码
                    int lastVisibleItem = layout.findLastCompletelyVisibleItemPosition();
                    // The next page loads when the last item is fully visible. For lists over 15
                    // items it also loads when the item five from the end is fully visible, e.g.
                    // at position 16 of 21. Nothing loads while a page is pending.
                    if (lastVisibleItem == layout.getItemCount() - 1) {
                        if (!isDoLoadMore) {
                            // pageNo moves ahead before the reply arrives, and getDataFail moves
                            // it back if that page fails.
                            pageNo++;
                            initBooksData(pageNo, gender);
                        }
                    } else if (totalItemCount > 15) {
                        if (lastVisibleItem == totalItemCount - 5) {
                            if (!isDoLoadMore) {
                                pageNo++;
                                initBooksData(pageNo, gender);
                            }
                        }
                    }

                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped item is passed under the key "data" to the detail screen.
                startActivity(new Intent(mActivity, BooksListDetailActivity.class)
                        .putExtra("data", adapter.getItem(position)));
            }
        });
    }

    private void initBooksData(int pageNo, int gender) {
        GetBooksListParam param = new GetBooksListParam();
        param.setType(index);
        param.setGender(gender);
        param.setPageNum(pageNo);
        // With 21 items, three columns give seven full rows, and the scroll rule above fires at
        // position 16 of 21.
        param.setPageSize(21);
        // Set for every page, including page 1, so scrolling cannot start a load while a refresh
        // is still pending.
        isDoLoadMore = true;
        mvpPresenter.getBooksList(param);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getDataSuccess(Object o) {
        if (rv_content.isRefreshing()) {
            rv_content.finishRefresh();
        }
        // Cleared on every reply, whatever its type or status, so loading can continue afterwards.
        isDoLoadMore = false;
        // A page 1 reply empties the list before its status is checked, so even a nonzero status
        // leaves the list empty.
        if (pageNo == 1) {
            adapter.clear();
        }
        if (o instanceof BooksListBean) {
            BooksListBean bean = (BooksListBean) o;
            if (bean.getStatus() == 0 && bean.getData() != null) {
                // Later pages are appended after the items already shown.
                adapter.addItems(bean.getData().getList());
            } else if (bean.getStatus() != 0) {

            }
        }

    }

    @Override
    public void getDataFail(String msg) {
        rv_content.finishRefresh();
        // A failed later page is asked for again on the next scroll.
        if (pageNo > 1) {
            // For example, if page 3 fails, pageNo drops back to 2, and the next scroll asks for
            // page 3 again; page 1 never drops to 0.
            pageNo--;
        }
        isDoLoadMore = false;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops events from reaching this fragment while its view is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void saveEventStatus(EventMsg msg) {
        // Only "sex" messages are handled: gender takes the message's status, and the list reloads
        // from page 1 for that gender.
        if (msg.getMsg().equals("sex")) {
            rv_content.startRefresh();
            pageNo = 1;
            gender = msg.getStatus();
            initBooksData(pageNo, gender);
        }

    }
}
