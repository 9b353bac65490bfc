/*
 * Binds one reading-log row: initView looks up the cover, title, progress, time and tag views
 * once, then each onBind fills them from a cached entry, with the second line reading "上次阅读到："
 * followed by the chapter.
 */
package com.zallevik.tpbook.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.MyCacheBook;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

public class ReadLogHolder extends ViewHolderImpl<MyCacheBook.DataBean>{

    private ImageView mIvPortrait;
    private TextView mTvTitle, mTvAuthor, mTvBrief, selfTag;

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.img_face);
        mTvTitle = findById(R.id.tv_name);
        mTvAuthor = findById(R.id.tv_author);
        mTvBrief = findById(R.id.tv_info);
        selfTag = findById(R.id.tv_self_tag);
    }

    @Override
    public void onBind(MyCacheBook.DataBean dataBean, int pos) {

        GlideUtil.LoadCover(getContext(),dataBean.getBook().getCover(),mIvPortrait);

        mTvTitle.setText(dataBean.getBook().getTitle());

        mTvAuthor.setText("上次阅读到："+dataBean.getChapter());

        mTvBrief.setText(dataBean.getTime());

        // Only a cpFlag of exactly 1 shows the tag; any other value sets GONE, so a reused row
        // drops an earlier book's tag.
        if(dataBean.getBook().getCpFlag() == 1){
            selfTag.setVisibility(View.VISIBLE);
        }else{
            selfTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_log;
    }
}
