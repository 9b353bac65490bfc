/*
 * Lists page style backgrounds and marks one as checked. currentChecked holds the selected
 * position, set from a PageStyle's ordinal or from a click. After the normal bind,
 * onBindViewHolder calls setChecked on the holder at that position.
 */
package com.zallevik.tpbook.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.ui.adapter.base.BaseViewHolder;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;
import com.zallevik.tpbook.view.page.PageStyle;

public class PageStyleAdapter extends BaseListAdapter<Drawable> {
    private int currentChecked;
    @Override
    protected IViewHolder<Drawable> createViewHolder(int viewType) {
        return new PageStyleHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PageStyleHolder pageStyleHolder = (PageStyleHolder) ((BaseViewHolder) holder).holder;
        // Holders at other positions get no call here.
        if(currentChecked == position){
            pageStyleHolder.setChecked();
        }
    }

    public void setPageStyleChecked(PageStyle pageStyle){
        // The ordinal is used directly as the list position, so the items must follow PageStyle
        // declaration order. No refresh happens here.
        this.currentChecked = pageStyle.ordinal();
    }

    @Override
    protected void onItemClick(View view, int pos) {
        super.onItemClick(view, pos);
        this.currentChecked = pos;
        // A full refresh rebinds every row, so the clicked row receives setChecked.
        notifyDataSetChanged();
    }
}
