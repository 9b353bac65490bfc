/*
 * Fills one store section that shows four stories from a template. onBind takes the first four
 * entries of the template's story list and writes each one's cover, name and author into a fixed
 * slot. It then wires a tap on each slot to the book detail screen. onBind writes into fields that
 * initView looks up, so it depends on initView having run first. A holder can be rebound to other
 * templates, so each bind sets text, visibility and click listeners again instead of relying on
 * earlier state.
 */
package com.zallevik.tpbook.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.activity.MoreBooksActivity;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

public class BookStore4Holder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean> {

    private LinearLayout firstBook;
    private LinearLayout twoBook;
    private LinearLayout threeBook;
    private LinearLayout fourBook;
    private TextView mTvTitle, mTvTitle2, mTvTitle3, mTvTitle4;
    private TextView selfTag2, selfTag3, selfTag4, selfTag5;
    private TextView athour1, athour2, athour3, athour4;
    private TextView tagStr;
    private TextView more;
    private ImageView mIvPortrait;
    private ImageView mIvPortrait2, mIvPortrait3, mIvPortrait4;
    /**
     * Activity from the constructor, used to start the detail and more-books screens; image
     * loading uses getContext() instead.
     */
    private Activity context;

    public BookStore4Holder(Activity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        // Slots pair with stories by position. Story 0 goes to the ids named for "two", story 1 to
        // "three", and so on up to "five". The click areas ll_first_book to ll_four_book follow
        // the same story order 0 to 3.
        mIvPortrait = getItemView().findViewById(R.id.img_two_book);
        mIvPortrait2 = getItemView().findViewById(R.id.img_three_book);
        mIvPortrait3 = getItemView().findViewById(R.id.img_four_book);
        mIvPortrait4 = getItemView().findViewById(R.id.img_five_book);
        mTvTitle = getItemView().findViewById(R.id.tv_two_book_name);
        mTvTitle2 = getItemView().findViewById(R.id.tv_three_book_name);
        mTvTitle3 = getItemView().findViewById(R.id.tv_four_book_name);
        mTvTitle4 = getItemView().findViewById(R.id.tv_five_book_name);
        tagStr = getItemView().findViewById(R.id.tv_tag_name);
        more = getItemView().findViewById(R.id.tv_has_more);
        firstBook = findById(R.id.ll_first_book);
        twoBook = findById(R.id.ll_two_book);
        threeBook = findById(R.id.ll_three_book);
        fourBook = findById(R.id.ll_four_book);
        selfTag2 = findById(R.id.tv_self_tag2);
        selfTag3 = findById(R.id.tv_self_tag3);
        selfTag4 = findById(R.id.tv_self_tag4);
        selfTag5 = findById(R.id.tv_self_tag5);
        athour1 = findById(R.id.tv_author1);
        athour2 = findById(R.id.tv_author2);
        athour3 = findById(R.id.tv_author3);
        athour4 = findById(R.id.tv_author4);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstroe_four;
    }

    @Override
    public void onBind(BookStoreBean.DataBean.TemplateListBean value, int pos) {
        // List.get throws IndexOutOfBoundsException when the story list has fewer than four
        // entries, and entries past index 3 are never shown.
        BookStoreBean.DataBean.TemplateListBean.StoryListBean data0 = value.getStoryList().get(0);
        BookStoreBean.DataBean.TemplateListBean.StoryListBean data1 = value.getStoryList().get(1);
        BookStoreBean.DataBean.TemplateListBean.StoryListBean data2 = value.getStoryList().get(2);
        BookStoreBean.DataBean.TemplateListBean.StoryListBean data3 = value.getStoryList().get(3);
        GlideUtil.LoadCover(getContext(), data0.getImageUrl(), mIvPortrait);
        GlideUtil.LoadCover(getContext(), data1.getImageUrl(), mIvPortrait2);
        GlideUtil.LoadCover(getContext(), data2.getImageUrl(), mIvPortrait3);
        GlideUtil.LoadCover(getContext(), data3.getImageUrl(), mIvPortrait4);
        mTvTitle.setText(data0.getName());
        mTvTitle2.setText(data1.getName());
        mTvTitle3.setText(data2.getName());
        mTvTitle4.setText(data3.getName());
        athour1.setText(data0.getAuthor());
        athour2.setText(data1.getAuthor());
        athour3.setText(data2.getAuthor());
        athour4.setText(data3.getAuthor());
        //直接设置副标题
        tagStr.setText(value.getTemplateDes());
        // With moreFlag set, the link is shown and opens MoreBooksActivity, passing the template
        // id as "tag" and the description as "title". Otherwise the link is hidden, so a reused
        // view never shows a link left from an earlier template.
        if (value.isMoreFlag()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MoreBooksActivity.class).
                            putExtra("tag", value.getTemplateId()).putExtra("title", value.getTemplateDes()));
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }

        // Each listener captures this bind's story and the cover view that shows it, and replaces
        // any listener from an earlier bind, so a tap opens the book currently on screen.
        firstBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data0, mIvPortrait);

            }
        });
        twoBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data1, mIvPortrait2);

            }
        });
        threeBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data2, mIvPortrait3);

            }
        });
        fourBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data3, mIvPortrait4);

            }
        });
        // Only cpFlag 1 shows the tag, and every other value hides it. Both branches set
        // visibility, so a recycled view does not keep the tag state of its previous story.
        if (data0.getCpFlag() == 1) {//是官方自制
            selfTag2.setVisibility(View.VISIBLE);
        } else {
            selfTag2.setVisibility(View.GONE);
        }
        if (data1.getCpFlag() == 1) {//是官方自制
            selfTag3.setVisibility(View.VISIBLE);
        } else {
            selfTag3.setVisibility(View.GONE);
        }
        if (data2.getCpFlag() == 1) {//是官方自制
            selfTag4.setVisibility(View.VISIBLE);
        } else {
            selfTag4.setVisibility(View.GONE);
        }
        if (data3.getCpFlag() == 1) {//是官方自制
            selfTag5.setVisibility(View.VISIBLE);
        } else {
            selfTag5.setVisibility(View.GONE);
        }

    }
}
