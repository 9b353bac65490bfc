/*
 * Binds one row of a more-books list, where the template bean itself carries a single book's
 * fields: cover, name, author line, HTML summary, rating and tag. After filling the views, onBind
 * copies those fields into a new story entry. It then replaces the bean's story list with a
 * one-element list, which the row's click listener reads to open the book detail screen.
 */
package com.zallevik.tpbook.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.internal.StringUtil;

/**
 * 更多书列表
 */

public class BookStoreMoreHolder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean> {

    private LinearLayout ll_first_book;
    private TextView mTvTitle;
    private ImageView mIvPortrait;
    private TextView mTvBrief, mTvAuthor;
    private TextView mTvMsg;
    private TextView selfTag;
    private Activity context;

    public BookStoreMoreHolder(Activity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        mIvPortrait = getItemView().findViewById(R.id.img_face);
        mTvTitle = getItemView().findViewById(R.id.tv_first_book_name);
        mTvAuthor = getItemView().findViewById(R.id.tv_first_book_author);
        mTvBrief = getItemView().findViewById(R.id.tv_first_book_info);
        mTvMsg = getItemView().findViewById(R.id.tv_first_book_tag);
        ll_first_book = findById(R.id.ll_first_book);
        selfTag = findById(R.id.tv_self_tag);

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstroe_list_v;
    }

    @Override
    public void onBind(final BookStoreBean.DataBean.TemplateListBean value, int pos) {
        GlideUtil.LoadCover(getContext(), value.getImageUrl(), mIvPortrait);
        mTvTitle.setText(value.getName());
        // Parts are joined with " · ", and the word count is added only when it is not blank.
        // Author "A", plate "B" and a blank word count give "A · B"; a word count of "120000"
        // gives "A · B · 120000".
        mTvAuthor.setText(value.getAuthor() + " · " + value.getPlate() + (StringUtil.isBlank(value.getWordsCount()) ? "" : " · " + value.getWordsCount()));
        // A summary that is null, empty or whitespace, as judged by jsoup's StringUtil.isBlank, is
        // replaced by a fixed placeholder before HTML parsing.
        mTvBrief.setText(Html.fromHtml(StringUtil.isBlank(value.getInfo()) ? "暂无简介" : value.getInfo()));
        //评分
        if (!StringUtil.isBlank(value.getStar())) {
            // A blank star clears the rating text, so a reused row does not keep an earlier one.
            mTvMsg.setText(value.getStar() + "分");
        } else {
            mTvMsg.setText("");
        }
        // Only cpFlag 1 shows the tag, and other values hide it; both branches run so recycled
        // rows stay correct.
        if (value.getCpFlag() == 1) {//是官方自制
            selfTag.setVisibility(View.VISIBLE);
        } else {
            selfTag.setVisibility(View.GONE);
        }

        // BookDetailActivity.startActivity is given a story entry, so the row's book fields are
        // copied into one. This overwrites value's story list on every bind, and any list the bean
        // held before is lost.
        List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> bookList = new ArrayList<>();
        BookStoreBean.DataBean.TemplateListBean.StoryListBean storyListBean = new BookStoreBean.DataBean.TemplateListBean.StoryListBean();
        storyListBean.setGender(value.getGender());
        storyListBean.setLastTime(value.getLastTime());
        storyListBean.setPlate(value.getPlate());
        storyListBean.setAuthor(value.getAuthor());
        storyListBean.setInfo(value.getInfo());
        storyListBean.setName(value.getName());
        storyListBean.setImageUrl(value.getImageUrl());
        storyListBean.setLastChapterName(value.getLastChapterName());
        storyListBean.setId(value.getId());
        storyListBean.setLastChapterNum(value.getLastChapterNum());
        storyListBean.setStar(value.getStar());
        storyListBean.setDefaultUrl(value.getDefaultUrl());
        storyListBean.setUrlJson(value.getUrlJson());
        storyListBean.setReaderRetain(value.getReaderRetain());
        storyListBean.setWordsCount(value.getWordsCount());
        storyListBean.setPopularity(value.getPopularity());
        storyListBean.setCpFlag(value.getCpFlag());
        bookList.add(storyListBean);
        value.setStoryList(bookList);
        ll_first_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list set just above during this bind, so index 0 is always the copied
                // entry for this row.
                BookDetailActivity.startActivity(context, value.getStoryList().get(0), mIvPortrait);

            }
        });
    }


}
