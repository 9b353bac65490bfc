/*
 * Wraps a RecyclerView item view and keeps the IViewHolder that fills it, calling its initView
 * once during construction.
 */
package com.zallevik.tpbook.ui.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView, IViewHolder<T> holder) {
        super(itemView);
        //初始化view
        this.holder = holder;
        this.holder.initView();
    }

    public IViewHolder<T> holder;
}
