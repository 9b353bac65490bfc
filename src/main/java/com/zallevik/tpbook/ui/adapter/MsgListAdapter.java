/*
 * Plugs MsgListHolder into WholeAdapter, so each UMengMSGBean message appears as one row with the
 * same layout.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.UMengMSGBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class MsgListAdapter  extends WholeAdapter<UMengMSGBean> {
    @Override
    protected IViewHolder<UMengMSGBean> createViewHolder(int viewType) {
        return new MsgListHolder();
    }
}
