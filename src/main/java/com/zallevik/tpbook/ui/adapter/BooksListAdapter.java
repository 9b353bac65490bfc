/*
 * Adapter for book-list rows. It makes a BooksListHolder for every view type and hands each one
 * the same delete listener, which may be null.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class BooksListAdapter extends WholeAdapter<BooksListBean.DataBean.ListBean> {
    private BooksListHolder.DeleteListener listener;

    /**
     * With this constructor the listener stays null, and the holders ignore delete taps.
     */
    public BooksListAdapter() {
    }

    public BooksListAdapter(BooksListHolder.DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected IViewHolder<BooksListBean.DataBean.ListBean> createViewHolder(int viewType) {
        return new BooksListHolder(listener);
    }

}
