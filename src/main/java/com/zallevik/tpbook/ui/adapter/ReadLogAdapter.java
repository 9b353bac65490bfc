/*
 * Supplies a ReadLogHolder for every view type, so all rows of cached reading-log entries bind the
 * same way.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.MyCacheBook;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class ReadLogAdapter extends WholeAdapter<MyCacheBook.DataBean>{
    @Override
    protected IViewHolder<MyCacheBook.DataBean> createViewHolder(int viewType) {
        return new ReadLogHolder();
    }
}
