/*
 * Creates a TopListHolder for each view type, so every ranking row is bound the same way and its
 * position serves as the rank.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class TopListAdapter extends WholeAdapter<BookStoreBean.DataBean.TemplateListBean.StoryListBean>{

    @Override
    protected IViewHolder<BookStoreBean.DataBean.TemplateListBean.StoryListBean> createViewHolder(int viewType) {
        return new TopListHolder();
    }
}
