/*
 * Lists chapters through EasyAdapter with one highlighted row. setChapter stores the selected
 * index and redraws the list, and getView marks that row after the base class has produced the
 * view.
 */
package com.zallevik.tpbook.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zallevik.tpbook.ui.adapter.base.IViewHolder;
import com.zallevik.tpbook.view.page.TxtChapter;

public class CategoryAdapter extends EasyAdapter<TxtChapter> {
    private int currentSelected = 0;

    @Override
    protected IViewHolder<TxtChapter> onCreateViewHolder(int viewType) {
        return new CategoryHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        CategoryHolder holder = (CategoryHolder) view.getTag();

        // CategoryHolder.onBind clears colour and selection on every bind, so a recycled view that
        // was highlighted for another row ends up plain, and only the selected position is marked.
        if (position == currentSelected) {
            holder.setSelectedChapter();
        }

        return view;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    /**
     * 设置当前章节
     *
     * @param select
     */
    public void setChapter(int select) {
        // There is no bounds check. An index that matches no row leaves every row unhighlighted.
        this.currentSelected = select;
        notifyDataSetChanged();
    }
}
