/*
 * Binds one store book to a row: its cover through GlideUtil, its title, a line of author, plate
 * and optional word count, its score, its brief and the self-run tag. Each field is set on every
 * bind, so a recycled row shows only the current book.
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

/**
 * 简单的书籍展示Holder
 */

public class BookListHolder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean.StoryListBean> {
    private ImageView mIvPortrait;
    private TextView mTvTitle;
    private TextView mTvBrief;
    private TextView mTvAuthor;
    /**
     * Shown only for books whose cpFlag is 1.
     */
    private TextView selfTag;// 自运营

    private TextView star;

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.book_brief_iv_portrait);
        mTvTitle = findById(R.id.book_brief_tv_title);
        mTvAuthor = findById(R.id.book_brief_tv_author);
        mTvBrief = findById(R.id.book_brief_tv_brief);
        selfTag = findById(R.id.tv_self_tag);
        star = findById(R.id.tv_star);
    }

    @Override
    public void onBind(BookStoreBean.DataBean.TemplateListBean.StoryListBean value, int pos) {
        GlideUtil.LoadCover(getContext(), value.getImageUrl(), mIvPortrait);
        mTvTitle.setText(value.getName());
        // The word count, with its separator, is added only when it is not blank. For example,
        // author "A", plate "B" and a blank count give "A · B".
        mTvAuthor.setText(value.getAuthor() + " · " + value.getPlate() + (StringUtil.isBlank(value.getWordsCount()) ? "" : " · " + value.getWordsCount()));
        // The score gets the "分" suffix with no check, so a null score would read "null分".
        star.setText(value.getStar() + "分");
        if (!StringUtil.isBlank(value.getInfo())) {
            // Info is parsed as HTML, and only when it is not blank. Blank info clears the brief,
            // so a reused row does not keep an earlier book's brief.
            mTvBrief.setText(Html.fromHtml(value.getInfo()));
        } else {
            mTvBrief.setText("");
        }
        // The tag is hidden in every other case, so a reused row does not keep a tag from an
        // earlier book.
        if (value.getCpFlag() == 1) {
            selfTag.setVisibility(View.VISIBLE);
        } else {
            selfTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_book_about_authur;
    }
}
