/*
 * Extends BaseListAdapter with footer rows placed after the data rows. Each footer is an ItemView
 * that creates and binds its own view. Footer positions and view types are translated to footer
 * indexes here, and everything else passes through to the base class.
 */
package com.zallevik.tpbook.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在数据行后面可以带尾部行（ItemView）的列表适配器。
 * 用 (Context, Options) 构造时尾部是一个加载更多视图（LoadMoreDelegate）。
 * 位置参数（getItem、点击回调）都是数据位置。
 */
public abstract class WholeAdapter<T> extends BaseListAdapter<T> {
    /**
     * Footer view types are this base plus the footer index. Any view type returned by the base
     * class or a subclass must stay below it.
     */
    private static final int TYPE_FOOTER = 0x7fff0000;
    private final List<ItemView> mFooters = new ArrayList<>();

    public WholeAdapter() {
    }

    public WholeAdapter(Context context, Options options) {
        mFooters.add(new LoadMoreDelegate(context, options));
    }

    @Override
    public int getItemCount() {
        return mList.size() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mList.size()) {
            // Example: with 5 data rows and one footer, position 5 gets TYPE_FOOTER + 0, which
            // onCreateViewHolder maps back to mFooters.get(0).
            return TYPE_FOOTER + position - mList.size();
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            View view = mFooters.get(viewType - TYPE_FOOTER).onCreateView(parent);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            // These holders never reach the base class's bind, which casts to its own holder type.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= mList.size()) {
            // Footer rows get no click or long-click listeners, because only data rows go through
            // the base class's onBindViewHolder.
            mFooters.get(position - mList.size()).onBindView(holder.itemView);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * 尾部行
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View view);
    }

    /**
     * 加载更多尾部的三个布局：加载中、加载失败、没有更多
     */
    public static class Options {
        public int loadMoreId;
        public int errorId;
        public int noMoreId;
    }
}
