/*
 * Hands out a new ReviewHolder for each view type, so every comment row binds a HotCommentBean the
 * same way.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.HotCommentBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class ReviewAdapter extends WholeAdapter<HotCommentBean> {
    @Override
    protected IViewHolder<HotCommentBean> createViewHolder(int viewType) {
        return new ReviewHolder();
    }
}
