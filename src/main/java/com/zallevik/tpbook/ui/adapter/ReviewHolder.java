/*
 * Binds one review row: the avatar loads through GlideUtil, the Base64 comment body is decoded
 * into text, and the time, nickname and star rating go into their views. initView has to run
 * before onBind, since onBind writes to the views that initView looks up.
 */
package com.zallevik.tpbook.ui.adapter;

import android.text.SpannableString;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.HotCommentBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;
import com.zallevik.tpbook.view.CircularImageView;

import org.jsoup.internal.StringUtil;

public class ReviewHolder extends ViewHolderImpl<HotCommentBean>{

    private CircularImageView mIvPortrait;
    private TextView mTvAuthor, mTvBrief,tv_time;
    private AppCompatRatingBar star;

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.img_head);
        tv_time = findById(R.id.tv_time);
        mTvAuthor = findById(R.id.tv_nick);
        mTvBrief = findById(R.id.tv_content);
        star = findById(R.id.rs_num);
    }

    @Override
    public void onBind(HotCommentBean data, int pos) {

        GlideUtil.LoadHead(getContext(),data.getAvatar(),mIvPortrait);
        if(!StringUtil.isBlank(data.getContent())){
            // comment text arrives Base64-encoded
            byte[] binaryData = Base64.decode(data.getContent(), Base64.DEFAULT);
            // The bytes become a String in the platform default charset, so the decoded body reads
            // correctly only if it is text in that charset.
            String strData = new String(binaryData);

            SpannableString textInfo1 = new SpannableString(strData);
            mTvBrief.setText(textInfo1);
        }else{
            // Blank content clears the text, so a reused row does not keep another comment's.
            mTvBrief.setText("");
        }

        tv_time.setText(data.getCreated());

        // A blank or null nickname shows "匿名书友" instead, so the name line is never empty.
        mTvAuthor.setText(StringUtil.isBlank(data.getNickName())?"匿名书友":data.getNickName());

        star.setRating(data.getStarNum());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_review;
    }
}
