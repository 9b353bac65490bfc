/*
 * Binds one category label and reports taps by position through OnTextClickListener; the selected
 * category is drawn disabled.
 */
package com.zallevik.tpbook.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.TopCategoryTypeBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;

public class TopCategoryTypeHolder extends ViewHolderImpl<TopCategoryTypeBean> {

    private TextView mTvTitle;
    private OnTextClickListener listener;

    public TopCategoryTypeHolder(OnTextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView() {
        mTvTitle = findById(R.id.tv_book_category);
    }
    @Override
    public void onBind(TopCategoryTypeBean data, final int pos) {
        mTvTitle.setText(data.getData());

        // The click handler is replaced on each bind and captures this bind's pos, so a recycled
        // label reports the position it now holds.
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickTxt(pos);
                }
            }
        });

        // the selected category is shown disabled
        if(data.isCheck()){
            // A disabled view does not fire onClick, so the selected category cannot be tapped
            // again.
            mTvTitle.setEnabled(false);
        }else{
            // Reset to enabled so a recycled label that was selected before becomes tappable
            // again.
            mTvTitle.setEnabled(true);
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_top_category;
    }

    /**
     * Implemented by the list's owner to learn which category position was tapped.
     */
    public interface OnTextClickListener{
        void onClickTxt(int pos);
    }
}
