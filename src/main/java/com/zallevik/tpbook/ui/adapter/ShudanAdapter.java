/*
 * Creates a ShudanHolder for each view type, so every book-list row binds the same ListBean
 * layout.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class ShudanAdapter extends WholeAdapter<BooksListBean.DataBean.ListBean> {
    @Override
    protected IViewHolder<BooksListBean.DataBean.ListBean> createViewHolder(int viewType) {
        return new ShudanHolder();
    }
}
