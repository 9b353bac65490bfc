/*
 * Renders one FromChooseBean row of item_from. initView looks up the four text views once. onBind
 * then fills in the bean's name and, under Chinese labels, its data's latest chapter name and
 * update time.
 */
package com.zallevik.tpbook.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.FromChooseBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;

public class FromChooseHolder extends ViewHolderImpl<FromChooseBean> {

    private TextView mTvTitle;
    private TextView tv_last_chapter;
    private TextView time;
    private TextView tv_choose;
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_from;
    }

    @Override
    public void initView() {
        mTvTitle = findById(R.id.tv_from);
        tv_last_chapter  = findById(R.id.tv_last_chapter);
        time  = findById(R.id.tv_update_time);
        tv_choose  = findById(R.id.tv_choose);

    }

    @Override
    public void onBind(FromChooseBean value, int pos) {
        mTvTitle.setText(value.getName());
        // The bean's data is read three times here without a null check, so every bean needs its
        // data set.
        tv_last_chapter.setText("最新章节："+value.getData().getLastChapterName());
        time.setText("更新时间："+value.getData().getLastChapterTime());
        // The choose marker is set to visible or gone on every bind, so a recycled row never keeps
        // the flag of another source.
        if (value.getData().isThisSourceFlag()){
            tv_choose.setVisibility(View.VISIBLE);
        }else {
            tv_choose.setVisibility(View.GONE);
        }

    }
}
