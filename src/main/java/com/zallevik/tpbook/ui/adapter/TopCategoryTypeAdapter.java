/*
 * Builds a TopCategoryTypeHolder for each view type and hands every one the same click listener
 * from the constructor, which may be null because the holder checks it before calling.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.TopCategoryTypeBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class TopCategoryTypeAdapter extends WholeAdapter<TopCategoryTypeBean> {

    private TopCategoryTypeHolder.OnTextClickListener listener;

    public TopCategoryTypeAdapter(TopCategoryTypeHolder.OnTextClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected IViewHolder<TopCategoryTypeBean> createViewHolder(int viewType) {
        return new TopCategoryTypeHolder(listener);
    }
}
