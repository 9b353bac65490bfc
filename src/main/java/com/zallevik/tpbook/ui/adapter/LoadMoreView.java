/*
 * Footer view for paged lists. It inflates up to three child layouts into itself and shows only
 * the one matching mStatus. Everything stays hidden when the status is TYPE_HIDE or the matching
 * layout was not supplied. The owning adapter calls refreshView on each bind; while the status is
 * TYPE_LOAD_MORE, that call also asks the listener for the next page. The caller must therefore
 * change the status once loading ends, or every rebind requests again.
 */
package com.zallevik.tpbook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 加载更多的尾部视图，按状态显示加载中/失败/没有更多三个布局之一（布局 id 为 0 则不显示）。
 * 状态为加载中时，视图一被绑定（滑到底部）就回调 onLoadMore；点击失败视图重试。
 */
public class LoadMoreView extends FrameLayout {
    public static final int TYPE_HIDE = 0;
    public static final int TYPE_LOAD_MORE = 1;
    public static final int TYPE_LOAD_ERROR = 2;
    public static final int TYPE_NO_MORE = 3;

    private int mStatus = TYPE_HIDE;
    private View mLoadMoreView;
    private View mErrorView;
    private View mNoMoreView;
    private OnLoadMoreListener mListener;

    public LoadMoreView(Context context, int loadMoreId, int errorId, int noMoreId) {
        super(context);
        mLoadMoreView = inflate(loadMoreId);
        mErrorView = inflate(errorId);
        mNoMoreView = inflate(noMoreId);
        if (mErrorView != null) {
            // Tapping the error layout switches back to loading and fires onLoadMore at once
            // through refreshView, which gives a retry.
            mErrorView.setOnClickListener(v -> {
                setLoadMoreStatus(TYPE_LOAD_MORE);
                refreshView();
            });
        }
        showStatus();
    }

    private View inflate(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        // Inflated with attachToRoot false so it takes layout params from this FrameLayout. It is
        // then added by hand so the method can return the child itself.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        return view;
    }

    /**
     * Only changes what is shown. Unlike refreshView, it never calls the listener.
     */
    public void setLoadMoreStatus(int status) {
        mStatus = status;
        showStatus();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * 尾部被绑定时调用
     */
    public void refreshView() {
        showStatus();
        if (mStatus == TYPE_LOAD_MORE && mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void showStatus() {
        show(mLoadMoreView, mStatus == TYPE_LOAD_MORE);
        show(mErrorView, mStatus == TYPE_LOAD_ERROR);
        show(mNoMoreView, mStatus == TYPE_NO_MORE);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
