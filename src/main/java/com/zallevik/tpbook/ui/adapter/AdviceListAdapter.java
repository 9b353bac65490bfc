/*
 * Adapter for the feedback list; every view type gets an AdviceListHolder to bind its entries.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.AdviceBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

/**
 * 建议列表
 */

public class AdviceListAdapter extends WholeAdapter<AdviceBean.DataBean.ListBean> {
    @Override
    protected IViewHolder<AdviceBean.DataBean.ListBean> createViewHolder(int viewType) {
        return new AdviceListHolder();
    }
}
