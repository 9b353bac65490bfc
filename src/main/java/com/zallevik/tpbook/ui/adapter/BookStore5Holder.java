/*
 * Fills a store section that features one story and lists four more. onBind reads the first five
 * entries of the template's story list. Story 0 goes into a large slot with cover, name, author,
 * summary and rating. The summary is parsed as HTML, or replaced by a fixed placeholder when
 * jsoup's StringUtil.isBlank finds it null, empty or whitespace. Stories 1 to 4 go into four
 * smaller slots with cover, name and author, under the template's description and an optional more
 * link. Views are looked up once in initView and rewritten on every bind, including visibility and
 * click listeners, so a reused holder shows only the current template.
 */
package com.zallevik.tpbook.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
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

import org.jsoup.internal.StringUtil;

public class BookStore5Holder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean> {

    private LinearLayout firstBook;
    private LinearLayout twoBook;
    private LinearLayout threeBook;
    private LinearLayout fourBook;
    private LinearLayout fiveBook;
    private TextView mTvTitle1, mTvTitle2, mTvTitle3, mTvTitle4;
    private TextView selfTag1, selfTag2, selfTag3, selfTag4, selfTag5;
    private TextView tagStr;
    private TextView more;

    /**
     * Field suffixes do not share one scheme. mTvTitle and mTvAuthor show story 0, and
     * mIvPortrait1 and mTvTitle1 show story 1, while mTvAuthor2 also shows story 1 and mTvAuthor5
     * shows story 4. mTvMsg holds the featured rating and mTvBrief its summary.
     */
    private TextView mTvTitle, mTvAuthor, mTvAuthor2, mTvAuthor3, mTvAuthor4, mTvAuthor5, mTvBrief;
    private TextView mTvMsg;
    private ImageView mIvPortrait, mIvPortrait1;
    private ImageView mIvPortrait2, mIvPortrait3, mIvPortrait4;


    private Activity context;

    public BookStore5Holder(Activity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        // The small slots use the ids named "two" to "five" for stories 1 to 4. The featured story
        // uses img_face and the tv_first_book ids. Click areas ll_first_book to ll_five_book
        // follow story order 0 to 4.
        mIvPortrait1 = getItemView().findViewById(R.id.img_two_book);
        mIvPortrait2 = getItemView().findViewById(R.id.img_three_book);
        mIvPortrait3 = getItemView().findViewById(R.id.img_four_book);
        mIvPortrait4 = getItemView().findViewById(R.id.img_five_book);
        mTvTitle1 = getItemView().findViewById(R.id.tv_two_book_name);
        mTvTitle2 = getItemView().findViewById(R.id.tv_three_book_name);
        mTvTitle3 = getItemView().findViewById(R.id.tv_four_book_name);
        mTvTitle4 = getItemView().findViewById(R.id.tv_five_book_name);
        tagStr = getItemView().findViewById(R.id.tv_tag_name);
        more = getItemView().findViewById(R.id.tv_has_more);
        mIvPortrait = getItemView().findViewById(R.id.img_face);
        mTvTitle = getItemView().findViewById(R.id.tv_first_book_name);
        mTvAuthor = getItemView().findViewById(R.id.tv_first_book_author);
        mTvAuthor2 = getItemView().findViewById(R.id.tv_author1);
        mTvAuthor3 = getItemView().findViewById(R.id.tv_author2);
        mTvAuthor4 = getItemView().findViewById(R.id.tv_author3);
        mTvAuthor5 = getItemView().findViewById(R.id.tv_author4);
        mTvBrief = getItemView().findViewById(R.id.tv_first_book_info);
        mTvMsg = getItemView().findViewById(R.id.tv_first_book_tag);
        firstBook = findById(R.id.ll_first_book);
        twoBook = findById(R.id.ll_two_book);
        threeBook = findById(R.id.ll_three_book);
        fourBook = findById(R.id.ll_four_book);
        fiveBook = findById(R.id.ll_five_book);
        selfTag1 = findById(R.id.tv_self_tag);
        selfTag2 = findById(R.id.tv_self_tag2);
        selfTag3 = findById(R.id.tv_self_tag3);
        selfTag4 = findById(R.id.tv_self_tag4);
        selfTag5 = findById(R.id.tv_self_tag5);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstroe_five;
    }

    @Override
    public void onBind(BookStoreBean.DataBean.TemplateListBean value, int pos) {
        // Five entries are required, since List.get throws IndexOutOfBoundsException on a shorter
        // list; anything past index 4 is not shown.
        final BookStoreBean.DataBean.TemplateListBean.StoryListBean data0 = value.getStoryList().get(0);
        final BookStoreBean.DataBean.TemplateListBean.StoryListBean data1 = value.getStoryList().get(1);
        final BookStoreBean.DataBean.TemplateListBean.StoryListBean data2 = value.getStoryList().get(2);
        final BookStoreBean.DataBean.TemplateListBean.StoryListBean data3 = value.getStoryList().get(3);
        final BookStoreBean.DataBean.TemplateListBean.StoryListBean data4 = value.getStoryList().get(4);

        GlideUtil.LoadCover(getContext(), data0.getImageUrl(), mIvPortrait);
        GlideUtil.LoadCover(getContext(), data1.getImageUrl(), mIvPortrait1);
        GlideUtil.LoadCover(getContext(), data2.getImageUrl(), mIvPortrait2);
        GlideUtil.LoadCover(getContext(), data3.getImageUrl(), mIvPortrait3);
        GlideUtil.LoadCover(getContext(), data4.getImageUrl(), mIvPortrait4);
        mTvTitle.setText(data0.getName());
        mTvAuthor.setText(data0.getAuthor());
        mTvAuthor2.setText(data1.getAuthor());
        mTvAuthor3.setText(data2.getAuthor());
        mTvAuthor4.setText(data3.getAuthor());
        mTvAuthor5.setText(data4.getAuthor());
        //简介
        mTvBrief.setText(Html.fromHtml(StringUtil.isBlank(data0.getInfo()) ? "暂无简介" : data0.getInfo()));
        //评分
        if (!StringUtil.isBlank(data0.getStar())) {
            // A star of "8.5" displays as "8.5分". When star is blank, the text is cleared, so a
            // reused view does not keep the previous template's rating.
            mTvMsg.setText(data0.getStar() + "分");
        } else {
            mTvMsg.setText("");
        }
        // Small-slot names follow the cover order: story 1 goes in mTvTitle1 and story 4 in
        // mTvTitle4.
        mTvTitle1.setText(data1.getName());
        mTvTitle2.setText(data2.getName());
        mTvTitle3.setText(data3.getName());
        mTvTitle4.setText(data4.getName());
        tagStr.setText(value.getTemplateDes());
        // When moreFlag is set, the link is shown and launches MoreBooksActivity with the template
        // id as "tag" and the description as "title". Otherwise it is hidden, so a recycled view
        // drops a link from its previous template.
        if (value.isMoreFlag()) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MoreBooksActivity.class).
                            putExtra("tag", value.getTemplateId()).putExtra("title",value.getTemplateDes()));
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }

        // Each tap opens BookDetailActivity with the story shown in that slot and the cover view
        // displaying it. The listeners capture this bind's local stories and are replaced on every
        // bind, so a reused holder never opens a book from an earlier template.
        firstBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data0, mIvPortrait);

            }
        });
        twoBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data1, mIvPortrait1);

            }
        });
        threeBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data2, mIvPortrait2);

            }
        });
        fourBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data3, mIvPortrait3);

            }
        });
        fiveBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data4, mIvPortrait4);

            }
        });

        // cpFlag 1 shows a slot's tag and any other value hides it. The featured slot uses
        // selfTag1 and stories 1 to 4 use selfTag2 to selfTag5. Each tag is set both ways so a
        // recycled view loses stale state.
        if (data0.getCpFlag() == 1) {//是官方自制
            selfTag1.setVisibility(View.VISIBLE);
        } else {
            selfTag1.setVisibility(View.GONE);
        }
        if (data1.getCpFlag() == 1) {//是官方自制
            selfTag2.setVisibility(View.VISIBLE);
        } else {
            selfTag2.setVisibility(View.GONE);
        }
        if (data2.getCpFlag() == 1) {//是官方自制
            selfTag3.setVisibility(View.VISIBLE);
        } else {
            selfTag3.setVisibility(View.GONE);
        }
        if (data3.getCpFlag() == 1) {//是官方自制
            selfTag4.setVisibility(View.VISIBLE);
        } else {
            selfTag4.setVisibility(View.GONE);
        }
        if (data4.getCpFlag() == 1) {//是官方自制
            selfTag5.setVisibility(View.VISIBLE);
        } else {
            selfTag5.setVisibility(View.GONE);
        }
    }


}
