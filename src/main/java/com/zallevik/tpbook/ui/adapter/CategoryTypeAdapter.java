/*
 * Adapts category entries for WholeAdapter by returning a CategoryTypeHolder for every view type,
 * so that holder binds each row.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.CategoryBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class CategoryTypeAdapter extends WholeAdapter<CategoryBean.DataBean.PlateManListBean>{
    @Override
    protected IViewHolder<CategoryBean.DataBean.PlateManListBean> createViewHolder(int viewType) {
        return new CategoryTypeHolder();
    }
}
