/*
 * FrameLayout that shows exactly one of three states by toggling visibility: its inflated children
 * as content, a centred spinner, or a centred empty-data text. onFinishInflate captures the
 * children, adds the two extra views and starts in the content state. All public show methods go
 * through one private helper.
 */
package com.zallevik.tpbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 XML 中的内容视图外切换三种状态：加载中、内容、空。加载和空视图由本控件创建。
 */
public class RefreshLayout extends FrameLayout {
    private final List<View> mContentViews = new ArrayList<>();
    private ProgressBar mLoadingView;
    private TextView mEmptyView;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are captured before the spinner and text are added, so those two never count as
        // content. Views added later are never toggled.
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        // These views exist only after inflation finishes, so the show methods need the layout to
        // have been inflated from XML.
        mLoadingView = new ProgressBar(getContext());
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mEmptyView = new TextView(getContext());
        mEmptyView.setText("暂无数据");
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showFinish();
    }

    public void showLoading() {
        show(false, true, false);
    }

    public void showFinish() {
        show(true, false, false);
    }

    public void showEmpty() {
        show(false, false, true);
    }

    private void show(boolean content, boolean loading, boolean empty) {
        for (View view : mContentViews) {
            // Content views go GONE rather than INVISIBLE, so they take no space while loading or
            // empty.
            view.setVisibility(content ? VISIBLE : GONE);
        }
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
