/*
 * Shows one hot comment row from item_hot_comment. initView caches eight views once. onBind fills
 * in the avatar, nickname, title, content and time each time a row is bound. The avatar is loaded
 * through Glide, cropped to a circle, with the default head as both placeholder and error image.
 * The content is Base64-decoded before it is shown.
 */
package com.zallevik.tpbook.ui.adapter;

import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.HotCommentBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.view.CircleTransform;
import com.zallevik.tpbook.widget.EasyRatingBar;

import org.jsoup.internal.StringUtil;

public class HotCommentHolder extends ViewHolderImpl<HotCommentBean> {
    private ImageView mIvPortrait;
    private TextView mTvAuthor;
    private TextView mTvLv;
    private TextView mTvTitle;
    private EasyRatingBar mErbRate;
    private TextView mTvContent;
    private TextView mTvHelpful;
    private TextView mTvTime;
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_hot_comment;
    }

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.hot_comment_iv_cover);
        mTvAuthor = findById(R.id.hot_comment_tv_author);
        mTvLv = findById(R.id.hot_comment_tv_lv);
        mTvTitle = findById(R.id.hot_comment_title);
        mErbRate = findById(R.id.hot_comment_erb_rate);
        mTvContent = findById(R.id.hot_comment_tv_content);
        mTvHelpful = findById(R.id.hot_comment_tv_helpful);
        mTvTime = findById(R.id.hot_comment_tv_time);
    }

    @Override
    public void onBind(HotCommentBean value, int pos) {
        // A new options object is built on each bind. The placeholder shows while the load runs,
        // and the error image replaces a failed load. The circle transform also crops the default
        // head loaded in the blank branch.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_head);
        options.transform(new CircleTransform(getContext()));
        options.error(R.drawable.ic_head);
        // A blank avatar URL shows the default head, so a reused row does not keep another
        // user's picture.
        if(!StringUtil.isBlank(value.getAvatar())){
            Glide.with(getContext())
                    .load(value.getAvatar())
                    .apply(options)
                    .into(mIvPortrait);
        }else{
            Glide.with(getContext()).load(R.drawable.ic_head).apply(options).into(mIvPortrait);
        }

        // Author and title are set on every bind with no blank check, unlike content and time
        // below.
        mTvAuthor.setText(value.getNickName());
        mTvTitle.setText(value.getTitle());
        // comment text arrives Base64-encoded, as in ReviewHolder
        // Blank content or update time clears its view, so a reused row does not keep another
        // comment's.
        if(!StringUtil.isBlank(value.getContent())){
            // Base64.decode throws IllegalArgumentException on malformed input. The decoded bytes
            // become text in the platform default charset.
            mTvContent.setText(new String(Base64.decode(value.getContent(), Base64.DEFAULT)));
        }else{
            mTvContent.setText("");
        }
        if(!StringUtil.isBlank(value.getUpdated())){
            mTvTime.setText(value.getUpdated());
        }else{
            mTvTime.setText("");
        }
    }
}
