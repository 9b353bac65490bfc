/*
 * Row holder for the reading-background picker. Each row shows one Drawable as its background,
 * plus a checked marker that onBind always hides.
 */
package com.zallevik.tpbook.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;

/**
 * 阅读背景色块
 */
public class PageStyleHolder extends ViewHolderImpl<Drawable> {
    private View mViewBg;
    private View mTvChecked;

    @Override
    public void initView() {
        mViewBg = findById(R.id.read_bg_view);
        mTvChecked = findById(R.id.read_bg_tv_checked);
    }

    /**
     * 行会复用，这里先清掉选中标记，由 PageStyleAdapter 再标记当前风格
     */
    @Override
    public void onBind(Drawable data, int pos) {
        mViewBg.setBackground(data);
        mTvChecked.setVisibility(View.GONE);
    }

    /**
     * Call this after onBind for the same row, because onBind hides the marker again.
     */
    public void setChecked() {
        mTvChecked.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_bg;
    }
}
