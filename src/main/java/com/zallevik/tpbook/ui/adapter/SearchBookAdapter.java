/*
 * List adapter for search-result books that keeps the Activity it is given and passes it to each
 * SearchBookHolder it creates, so a tapped row can open the book detail screen from that Activity.
 */
package com.zallevik.tpbook.ui.adapter;

import android.app.Activity;

import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class SearchBookAdapter extends BaseListAdapter<BookStoreBean.DataBean.TemplateListBean.StoryListBean> {

    private Activity activity;

    public SearchBookAdapter(Activity activity){
        this.activity = activity;
    }
    @Override
    protected IViewHolder<BookStoreBean.DataBean.TemplateListBean.StoryListBean> createViewHolder(int viewType) {
        return new SearchBookHolder(activity);
    }
}
