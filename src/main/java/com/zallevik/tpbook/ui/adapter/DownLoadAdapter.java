/*
 * Lists download tasks through BaseListAdapter by returning a DownloadHolder for every view type,
 * so that holder binds each task row.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.DownloadTaskBean;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class DownLoadAdapter extends BaseListAdapter<DownloadTaskBean> {
    @Override
    protected IViewHolder<DownloadTaskBean> createViewHolder(int viewType) {
        return new DownloadHolder();
    }
}
