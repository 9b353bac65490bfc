/*
 * Plugs HotCommentHolder into BaseListAdapter, so each HotCommentBean in the list is drawn with
 * the same row, whatever the view type.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.HotCommentBean;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class HotCommentAdapter extends BaseListAdapter<HotCommentBean> {
    @Override
    protected IViewHolder<HotCommentBean> createViewHolder(int viewType) {
        return new HotCommentHolder();
    }
}
