/*
 * Binds one ranking row: cover, numbered title, plate and word count, score, a tag for cpFlag 1,
 * and a medal image for the top three. The adapter position supplies both the printed rank and the
 * medal choice.
 */
package com.zallevik.tpbook.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

import org.jsoup.internal.StringUtil;

public class TopListHolder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean.StoryListBean> {

    private ImageView mIvPortrait;
    private ImageView mTag;
    private TextView mTvTitle, mTvAuthor,mTvCore,selfTag;

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.img_face);
        mTvTitle = findById(R.id.tv_name);
        mTvAuthor = findById(R.id.tv_author);
        mTag = findById(R.id.img_top_tag);
        mTvCore = findById(R.id.tv_core);
        selfTag = findById(R.id.tv_self_tag);
    }

    @Override
    public void onBind(BookStoreBean.DataBean.TemplateListBean.StoryListBean data, int pos) {

        if(data.getCpFlag() == 1){
            selfTag.setVisibility(View.VISIBLE);
        }else{
            selfTag.setVisibility(View.GONE);
        }

        GlideUtil.LoadCover(getContext(),data.getImageUrl(),mIvPortrait);
        // Rank is pos plus one because pos starts at 0; pos 0 with name "X" shows "1.X".
        mTvTitle.setText((pos+1)+"."+data.getName());
        // Plate and word count are joined with "·" and no spaces; a blank count leaves just the
        // plate.
        mTvAuthor.setText(data.getPlate()+(StringUtil.isBlank(data.getWordsCount())?"":("·"+data.getWordsCount())));
        // A blank score clears the text instead of showing a bare "分".
        if(!StringUtil.isBlank(data.getStar())){
            mTvCore.setText(data.getStar() + "分");
        }else{
            mTvCore.setText("");
        }

        // rank badge for the first three entries
        if(pos <3){
            mTag.setVisibility(View.VISIBLE);

            switch (pos){
                case 0:
                    Glide.with(getContext()).load(R.drawable.ic_no1).into(mTag);
                    break;
                case 1:
                    Glide.with(getContext()).load(R.drawable.ic_no2).into(mTag);
                    break;
                case 2:
                    Glide.with(getContext()).load(R.drawable.ic_no3).into(mTag);
                    break;
                    default:
                        break;
            }
        }else{
            mTag.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_top_list;
    }
}
