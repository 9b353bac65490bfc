/*
 * Adapter for the stories inside a book list. It makes a BooksListDetailHolder for every view type
 * and needs no extra state.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class BooksListDetailAdapter extends WholeAdapter<BookStoreBean.DataBean.TemplateListBean.StoryListBean> {

    public BooksListDetailAdapter(){
    }

    @Override
    protected IViewHolder<BookStoreBean.DataBean.TemplateListBean.StoryListBean> createViewHolder(int viewType) {
        return new BooksListDetailHolder();
    }
}
