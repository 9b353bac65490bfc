/*
 * Supplies a FromChooseHolder for every row of a WholeAdapter list of FromChooseBean entries,
 * whatever the view type.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.FromChooseBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class FromChooseAdapter extends WholeAdapter<FromChooseBean> {
    @Override
    protected IViewHolder<FromChooseBean> createViewHolder(int viewType) {
        return new FromChooseHolder();
    }
}
