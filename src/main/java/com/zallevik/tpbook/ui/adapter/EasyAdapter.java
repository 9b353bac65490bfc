/*
 * Base ListView adapter that keeps rows in mList and hands each row's creation and binding to an
 * IViewHolder supplied by the subclass. A new row view is built only when ListView offers no
 * recycled one. Otherwise the holder stored in the recycled view's tag is reused and bound again.
 */
package com.zallevik.tpbook.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 用的适配器基类，行视图的 tag 是它的 IViewHolder
 */
public abstract class EasyAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();

    protected abstract IViewHolder<T> onCreateViewHolder(int viewType);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewHolder<T> holder;
        // Order matters here. createItemView must build the view before initView looks up its
        // children, and the tag must be set so a later recycle finds this holder.
        if (convertView == null) {
            holder = onCreateViewHolder(getItemViewType(position));
            convertView = holder.createItemView(parent);
            convertView.setTag(holder);
            holder.initView();
        } else {
            holder = (IViewHolder<T>) convertView.getTag();
        }
        holder.onBind(getItem(position), position);
        return convertView;
    }

    /**
     * 替换为 list 的拷贝
     */
    public void refreshItems(List<T> list) {
        // If the caller passes mList itself, clearing is skipped, because clearing first would
        // empty the source before copying it. A null list simply empties the adapter.
        if (list != mList) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mList;
    }

    public int getItemSize() {
        return mList.size();
    }
}
