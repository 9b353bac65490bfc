/*
 * Binds a single story to the single-book row layout, the same one BookStoreNormalHolder uses. It
 * shows the cover, title, an author line, the brief rendered as HTML, the score, and the self tag
 * when cpFlag is 1.
 */
package com.zallevik.tpbook.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

import org.jsoup.internal.StringUtil;

public class BooksListDetailHolder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean.StoryListBean> {
    private ImageView mIvPortrait;//封面
    private TextView mTvTitle;//标题
    private TextView mTvAuthor;//作者
    private TextView mTvBrief;//书籍简要
    private TextView mTvCore;//书籍得分
    private TextView selfTag1;

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.img_face);
        mTvTitle = findById(R.id.tv_first_book_name);
        mTvAuthor = findById(R.id.tv_first_book_author);
        mTvBrief = findById(R.id.tv_first_book_info);
        mTvCore = findById(R.id.tv_first_book_tag);
        selfTag1 = findById(R.id.tv_self_tag);
    }

    @Override
    public void onBind(BookStoreBean.DataBean.TemplateListBean.StoryListBean bean, int pos) {
        GlideUtil.LoadCover(getContext(), bean.getImageUrl(), mIvPortrait);

        mTvTitle.setText(bean.getName());
        // Unlike the store row, a blank word count drops the third part entirely, so author A and
        // plate B give "A · B".
        mTvAuthor.setText(bean.getAuthor() + " · " + bean.getPlate() + (StringUtil.isBlank(bean.getWordsCount()) ? "" : " · " + bean.getWordsCount()));
        // Non-blank info is rendered as HTML; blank info clears the brief, so a reused row does
        // not keep a previous book's brief.
        if(!StringUtil.isBlank(bean.getInfo()))
            mTvBrief.setText(Html.fromHtml(bean.getInfo()));
        else
            mTvBrief.setText("");
        // The star is appended without a blank check; "8.5" shows as "8.5分".
        mTvCore.setText(bean.getStar() + "分");

        // Setting visibility in both cases resets a reused row.
        if (bean.getCpFlag() == 1) {
            selfTag1.setVisibility(View.VISIBLE);
        } else {
            selfTag1.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstroe_list_v;
    }
}
