/*
 * Pull-to-refresh list whose refresh state lives in a volatile flag, not in the parent layout.
 * Pulling, startRefresh and finishRefresh all write the flag first; applyRefreshing then pushes it
 * to the spinner on the main thread, posting when called from another thread. isRefreshing reads
 * the flag, so it is current right after a call from any thread. An observer on the current
 * adapter ends the refresh whenever the adapter's data changes.
 */
package com.zallevik.tpbook.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新列表：SwipeRefreshLayout 包一个代码创建的 RecyclerView。
 * 没有内置的加载更多，调用方通过 getReyclerView() 自己监听滚动。
 */
public class ScrollRefreshRecyclerView extends SwipeRefreshLayout {
    private RecyclerView mRecyclerView;
    /**
     * 刷新状态同步记录，再在主线程应用到转圈上（可在任意线程 start/finish）
     */
    private volatile boolean mRefreshing;

    /**
     * 列表数据一变就结束刷新（有的调用方下拉后不调用 finishRefresh）
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        // Only full changes, inserts and removals end the refresh; item updates and moves leave
        // the spinner running.
        @Override
        public void onChanged() {
            finishRefresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            finishRefresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            finishRefresh();
        }
    };

    public ScrollRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer moves with the adapter: it is dropped from the old one, so that adapter's
        // changes no longer end refreshes, and registered once on the new one. Passing null just
        // detaches it.
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * 用户下拉时先记下刷新状态，再回调
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(() -> {
            // Set before the callback, so isRefreshing is already true inside it and a synchronous
            // finishRefresh there wins.
            mRefreshing = true;
            listener.onRefresh();
        });
    }

    /**
     * 只显示转圈，不回调监听
     */
    public void startRefresh() {
        mRefreshing = true;
        applyRefreshing();
    }

    public void finishRefresh() {
        mRefreshing = false;
        applyRefreshing();
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    public RecyclerView getReyclerView() {
        return mRecyclerView;
    }

    private void applyRefreshing() {
        // On the main thread the spinner changes at once, so the flag and the view agree when the
        // call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setRefreshing(mRefreshing);
        } else {
            // 取执行时的最新状态，先后顺序不会颠倒
            post(() -> setRefreshing(mRefreshing));
        }
    }
}
