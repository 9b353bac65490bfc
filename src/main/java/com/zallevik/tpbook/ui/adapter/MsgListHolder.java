package com.zallevik.tpbook.ui.adapter;

import android.text.Html;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.UMengMSGBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;

import org.jsoup.internal.StringUtil;

public class MsgListHolder extends ViewHolderImpl<UMengMSGBean> {
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvBrief;
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_msg;
    }

    @Override
    public void initView() {
        mTvTitle = findById(R.id.tv_title);
        mTvTime = findById(R.id.tv_time);
        mTvBrief = findById(R.id.tv_info);
    }

    @Override
    public void onBind(UMengMSGBean value, int pos) {
        mTvTitle.setText(value.getTitle());
        mTvTime.setText(value.getTime());
        // Info is rendered as HTML and only when it is non-blank. Blank info clears the brief
        // view, so a reused row does not keep another message's text.
        if (!StringUtil.isBlank(value.getInfo())){
            mTvBrief.setText(Html.fromHtml(value.getInfo()));
        } else {
            mTvBrief.setText("");
        }


    }
}
