/*
 * Binds one DownloadTaskBean into a list row. The cover is loaded through GlideUtil, the task name
 * goes into the title, and a single status line joins a readable state with a chapter counter.
 * initView must run before onBind, because onBind writes into the three views it caches.
 */
package com.zallevik.tpbook.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.DownloadTaskBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

/**
 * 下载列表的一行：封面、书名、状态和进度（已下载章节/总章节）
 */
public class DownloadHolder extends ViewHolderImpl<DownloadTaskBean> {
    private ImageView mIvCover;
    private TextView mTvTitle;
    private TextView mTvStatus;

    @Override
    public void initView() {
        mIvCover = findById(R.id.img_face);
        mTvTitle = findById(R.id.tv_name);
        mTvStatus = findById(R.id.tv_info);
    }

    @Override
    public void onBind(DownloadTaskBean data, int pos) {
        GlideUtil.LoadCover(getContext(), data.getBookFace(), mIvCover);
        mTvTitle.setText(data.getTaskName());
        // Example: STATUS_LOADING with current chapter 3 and last chapter 120 gives "下载中  3/120".
        // Two spaces separate the state from the counter.
        mTvStatus.setText(statusText(data.getStatus()) + "  " + data.getCurrentChapter() + "/" + data.getLastChapter());
    }

    /**
     * 1 下载中，2 等待，3 暂停，4 出错，5 完成
     */
    private static String statusText(int status) {
        switch (status) {
            case DownloadTaskBean.STATUS_LOADING:
                return "下载中";
            case DownloadTaskBean.STATUS_WAIT:
                return "等待中";
            case DownloadTaskBean.STATUS_PAUSE:
                return "已暂停";
            case DownloadTaskBean.STATUS_ERROR:
                return "下载失败";
            case DownloadTaskBean.STATUS_FINISH:
                return "已完成";
            // A status code outside the five constants gives an empty label instead of failing, so
            // the row then shows only "  3/120".
            default:
                return "";
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_download;
    }
}
