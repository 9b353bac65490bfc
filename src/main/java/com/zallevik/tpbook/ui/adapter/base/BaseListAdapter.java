/*
 * Holds the data list and connects RecyclerView's create and bind callbacks to a per-row
 * IViewHolder. The RecyclerView holder carries it inside a BaseViewHolder wrapper. Every bind also
 * reinstalls click and long-click listeners that report the bound position to whichever listeners
 * were set on the adapter.
 */
package com.zallevik.tpbook.ui.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表适配器基类：数据在 mList，每行由 createViewHolder 给出的 IViewHolder 创建和绑定。
 * 所有修改数据的方法都会 notifyDataSetChanged。
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;

    /**
     * Called once for each new RecyclerView holder. The IViewHolder it returns creates the row
     * view and stays paired with it for every later bind.
     */
    protected abstract IViewHolder<T> createViewHolder(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder<T> holder = createViewHolder(viewType);
        View view = holder.createItemView(parent);
        return new BaseViewHolder<>(view, holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds only for holders built by onCreateViewHolder here. A subclass that
        // creates other holder types must keep them away from this method.
        IViewHolder<T> viewHolder = ((BaseViewHolder<T>) holder).holder;
        // 先设条目点击，holder 在 onBind 里给根布局设的点击随后覆盖它
        holder.itemView.setOnClickListener(v -> {
            viewHolder.onClick();
            onItemClick(v, position);
        });
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(v, position));
        viewHolder.onBind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected void onItemClick(View v, int pos) {
        if (mClickListener != null) {
            mClickListener.onItemClick(v, pos);
        }
    }

    protected boolean onItemLongClick(View v, int pos) {
        // Returns false when no listener is set, so the long press is not consumed.
        return mLongClickListener != null && mLongClickListener.onItemLongClick(v, pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void addItem(T value) {
        mList.add(value);
        notifyDataSetChanged();
    }

    public void addItems(List<T> values) {
        if (values != null) {
            mList.addAll(values);
        }
        notifyDataSetChanged();
    }

    /**
     * 替换为 list 的拷贝，不持有调用方的列表
     */
    public void refreshItems(List<T> list) {
        // If the caller passes mList itself, clearing is skipped, because clearing first would
        // empty the source before copying it. A null list leaves the adapter empty.
        if (list != mList) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(T value) {
        // Removes only the first element that is equal by equals. If the value is absent, nothing
        // is removed, but the list is still refreshed.
        mList.remove(value);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getItems() {
        return mList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int pos);
    }
}
