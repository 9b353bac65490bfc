/*
 * Wraps one LoadMoreView as the load-more item of a WholeAdapter, built from the loading, error
 * and no-more layout ids in the options. onCreateView returns that same instance every time.
 * onBindView asks it to redraw for its current status. Status and listener calls are passed
 * straight through to it.
 */
package com.zallevik.tpbook.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * @description: 加载更多的ItemView的代理
 */
@SuppressWarnings("WeakerAccess")
public class LoadMoreDelegate implements WholeAdapter.ItemView {
    private LoadMoreView mLoadMoreView;

    public LoadMoreDelegate(Context context, WholeAdapter.Options option) {
        mLoadMoreView = new LoadMoreView(context,option.loadMoreId,option.errorId,option.noMoreId);
        // The footer matches the parent's width and takes its own content height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLoadMoreView.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The parent is ignored, and the one instance built in the constructor is returned on
        // every call.
        return mLoadMoreView;
    }

    @Override
    public void onBindView(View view) {
        ((LoadMoreView)view).refreshView();
    }

    public void setLoadMoreStatus(int status) {
        mLoadMoreView.setLoadMoreStatus(status);
    }

    public void setOnLoadMoreListener(LoadMoreView.OnLoadMoreListener onLoadMoreListener) {
        mLoadMoreView.setOnLoadMoreListener(onLoadMoreListener);
    }
}
