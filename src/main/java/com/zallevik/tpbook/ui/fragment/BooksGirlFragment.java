/*
 * Shows a pull-to-refresh list of book-store content, always requested from MainPresenter with the
 * value 2. onViewCreated first sets up the adapter, the layout and the refresh listener, then
 * requests data, and each pull repeats that request. A reply with status 0 and data replaces the
 * list with the banner and template lists, while a nonzero status shows the server message as a
 * toast. The banner is turned on in onResume only after the first successful load, and it is
 * turned off in every onPause.
 */
package com.zallevik.tpbook.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.MyBookStoreAdapter;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class BooksGirlFragment extends BaseFragment<MainPresenter> implements IMainView {

    @BindView(R.id.rc_girl_list)
    ScrollRefreshRecyclerView rcGirlList;

    private MyBookStoreAdapter adapter;
    /**
     * Becomes true after the first successful load and never goes back, so onResume can restart a
     * banner that actually has data.
     */
    private boolean isNeedBanner;

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_books_girl;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // The adapter has to exist before the request, since the reply is written straight into
        // it.
        initBooksData();
    }

    private void initData() {
        adapter = new MyBookStoreAdapter(mActivity);
        rcGirlList.setLayoutManager(new LinearLayoutManager(mActivity));
        rcGirlList.setAdapter(adapter);
        rcGirlList.setOnRefreshListener(() -> initBooksData());

    }

    private void initBooksData() {
        // The value 2 is the only difference from the boy list's request, which passes 1.
        mvpPresenter.getBookStore(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedBanner) {
            adapter.bannerDataChange(true);
        }
    }

    @Override
    public void getDataSuccess(Object o) {
        if (rcGirlList.isRefreshing()) {
            rcGirlList.finishRefresh();
        }
        if (o instanceof BookStoreBean) {
            BookStoreBean bean = (BookStoreBean) o;
            // When the status is 0 but data is null, nothing happens: no clear and no toast.
            if (bean.getStatus() == 0 && bean.getData() != null) {
                // Clearing first turns each successful reply into a full replacement of the list,
                // not an append.
                adapter.clear();
                adapter.addBanner(2, bean.getData().getBannerDtoList());
                adapter.bannerDataChange(true);
                isNeedBanner = true;
                adapter.addItems(bean.getData().getTemplateList());
            } else if (bean.getStatus() != 0) {
                toastShow(bean.getMessage());
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs whether or not a banner was ever shown; onResume turns it back on only if
        // isNeedBanner is set.
        adapter.bannerDataChange(false);
    }

    @Override
    public void getDataFail(String msg) {
        // The list is left as it was, and only the refresh spinner stops.
        rcGirlList.finishRefresh();
    }
}
