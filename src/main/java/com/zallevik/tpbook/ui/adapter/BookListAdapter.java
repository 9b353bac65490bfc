/*
 * Adapter for a plain list of store books; every view type gets a BookListHolder.
 */
package com.zallevik.tpbook.ui.adapter;

import android.content.Context;

import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class BookListAdapter extends WholeAdapter<BookStoreBean.DataBean.TemplateListBean.StoryListBean> {

    public BookListAdapter() {
    }

    /**
     * Passes the context and options to the base adapter unchanged; the no-argument form leaves
     * them to the base.
     */
    public BookListAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<BookStoreBean.DataBean.TemplateListBean.StoryListBean> createViewHolder(int viewType) {
        return new BookListHolder();
    }
}
