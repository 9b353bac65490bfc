/*
 * Item holder contract: createItemView runs first, then initView, then onBind for each position
 * shown.
 */
package com.zallevik.tpbook.ui.adapter.base;

import android.view.View;
import android.view.ViewGroup;

public interface IViewHolder<T> {
    abstract View createItemView(ViewGroup parent);
    void initView();
    void onBind(T data,int postion);
    void onClick();
}
