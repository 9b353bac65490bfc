/*
 * Binds a store section that holds three books, plus the section title and an optional "more"
 * link. The template's story list must hold at least three entries, because indexes 0, 1 and 2 are
 * read directly. For each book, this holder sets the cover, name, HTML brief, author line, score
 * and self-run tag, and it falls back to fixed text for a blank brief or score. Taps on a book
 * open BookDetailActivity, and the "more" link opens MoreBooksActivity for the template. Both are
 * started from the Activity given to the constructor.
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

/**
 * 书城3本书ViewHolder
 */

public class BookStore3Holder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean> {
    private ImageView img_face;
    private ImageView img_two_face;
    private ImageView img_three_face;

    private TextView tv_first_book_name;
    private TextView tv_two_book_name;
    private TextView tv_three_book_name;

    private TextView mTvAuthor;
    private TextView mTvAuthor2;
    private TextView mTvAuthor3;

    private TextView tv_first_book_tag;// 评分
    private TextView tv_two_book_tag;// 评分
    private TextView tv_three_book_tag;// 评分

    private TextView tv_first_book_info;
    private TextView tv_two_book_info;
    private TextView tv_three_book_info;

    private TextView tv_tag_name;
    private TextView tv_has_more;

    private LinearLayout firstBook;
    private LinearLayout twoBook;
    private LinearLayout threeBook;

    /**
     * Used to start both the detail and the more-books screens, so the holder must be built with a
     * live Activity.
     */
    private Activity context;

    private TextView selfTag1;// 自运营
    private TextView selfTag2;// 自运营
    private TextView selfTag3;// 自运营

    public BookStore3Holder(Activity context){
        this.context = context;
    }

    @Override
    public void initView() {
        img_face = getItemView().findViewById(R.id.img_face);
        img_two_face = getItemView().findViewById(R.id.img_two_face);
        img_three_face = getItemView().findViewById(R.id.img_three_face);
        tv_first_book_name = getItemView().findViewById(R.id.tv_first_book_name);
        tv_two_book_name = getItemView().findViewById(R.id.tv_two_book_name);
        tv_three_book_name = getItemView().findViewById(R.id.tv_three_book_name);
        mTvAuthor = getItemView().findViewById(R.id.tv_first_book_author);
        mTvAuthor2 = getItemView().findViewById(R.id.tv_two_book_author);
        mTvAuthor3 = getItemView().findViewById(R.id.tv_three_book_author);

        tv_first_book_info= getItemView().findViewById(R.id.tv_first_book_info);
        tv_two_book_info= getItemView().findViewById(R.id.tv_two_book_info);
        tv_three_book_info= getItemView().findViewById(R.id.tv_three_book_info);

        tv_first_book_tag= getItemView().findViewById(R.id.tv_first_book_tag);
        tv_two_book_tag= getItemView().findViewById(R.id.tv_two_book_tag);
        tv_three_book_tag= getItemView().findViewById(R.id.tv_three_book_tag);

        tv_tag_name = getItemView().findViewById(R.id.tv_tag_name);
        tv_has_more = getItemView().findViewById(R.id.tv_has_more);

        firstBook = findById(R.id.ll_first_book);
        twoBook = findById(R.id.ll_two_book);
        threeBook = findById(R.id.ll_three_book);


        selfTag1 = findById(R.id.tv_self_tag);
        selfTag2 = findById(R.id.tv_self_tag_2);
        selfTag3 = findById(R.id.tv_self_tag_3);
    }

    @Override
    public void onBind(final BookStoreBean.DataBean.TemplateListBean value, int pos) {
        // A list with fewer than three stories throws here, before any view is touched.
        BookStoreBean.DataBean.TemplateListBean.StoryListBean bean1 = value.getStoryList().get(0);
        BookStoreBean.DataBean.TemplateListBean.StoryListBean bean2 = value.getStoryList().get(1);
        BookStoreBean.DataBean.TemplateListBean.StoryListBean bean3 = value.getStoryList().get(2);
        GlideUtil.LoadCover(getContext(), bean1.getImageUrl(), img_face);
        GlideUtil.LoadCover(getContext(), bean2.getImageUrl(), img_two_face);
        GlideUtil.LoadCover(getContext(), bean3.getImageUrl(), img_three_face);

        tv_first_book_name.setText(bean1.getName());
        tv_two_book_name.setText(bean2.getName());
        tv_three_book_name.setText(bean3.getName());

        // A non-blank brief is parsed as HTML. A blank brief shows a fixed "no brief yet" text, so
        // no row is left with an earlier book's brief.
        if(!StringUtil.isBlank(bean1.getInfo())){
            tv_first_book_info.setText(Html.fromHtml(bean1.getInfo()));
        }else{
            tv_first_book_info.setText("暂无简介");
        }

        if(!StringUtil.isBlank(bean2.getInfo())){
            tv_two_book_info.setText(Html.fromHtml(bean2.getInfo()));
        }else{
            tv_two_book_info.setText("暂无简介");
        }

        if(!StringUtil.isBlank(bean3.getInfo())){
            tv_three_book_info.setText(Html.fromHtml(bean3.getInfo()));
        }else{
            tv_three_book_info.setText("暂无简介");
        }

        // Same format as the single-book row: author and plate, then the word count only when it
        // is not blank. For example, "A", "B" and "30万" give "A · B · 30万".
        mTvAuthor.setText(bean1.getAuthor() + " · " + bean1.getPlate() + (StringUtil.isBlank(bean1.getWordsCount()) ? "" : " · " + bean1.getWordsCount()));
        mTvAuthor2.setText(bean2.getAuthor() + " · " + bean2.getPlate() + (StringUtil.isBlank(bean2.getWordsCount()) ? "" : " · " + bean2.getWordsCount()));
        mTvAuthor3.setText(bean3.getAuthor() + " · " + bean3.getPlate() + (StringUtil.isBlank(bean3.getWordsCount()) ? "" : " · " + bean3.getWordsCount()));

        // A blank score shows a fixed "8.5分" rather than an empty tag. Otherwise the "分" suffix is
        // added to the given score.
        if(!StringUtil.isBlank(bean1.getStar())){
            tv_first_book_tag.setText(bean1.getStar()+"分");
        }else{
            tv_first_book_tag.setText("8.5分");
        }
        if(!StringUtil.isBlank(bean2.getStar())){
            tv_two_book_tag.setText(bean2.getStar()+"分");
        }else{
            tv_two_book_tag.setText("8.5分");
        }
        if(!StringUtil.isBlank(bean3.getStar())){
            tv_three_book_tag.setText(bean3.getStar()+"分");
        }else{
            tv_three_book_tag.setText("8.5分");
        }

        // Each self-run tag is shown only when its book's cpFlag is 1 and is hidden otherwise,
        // which clears state from a reused row.
        if (bean1.getCpFlag() == 1) {
            selfTag1.setVisibility(View.VISIBLE);
        } else {
            selfTag1.setVisibility(View.GONE);
        }
        if (bean2.getCpFlag() == 1) {
            selfTag2.setVisibility(View.VISIBLE);
        } else {
            selfTag2.setVisibility(View.GONE);
        }
        if (bean3.getCpFlag() == 1) {
            selfTag3.setVisibility(View.VISIBLE);
        } else {
            selfTag3.setVisibility(View.GONE);
        }

        // The section title is the template description, which is also the title passed to the
        // more-books screen.
        tv_tag_name.setText(value.getTemplateDes());
        // The link and its listener exist only when moreFlag is set. When the flag is false, the
        // link is hidden, so a listener left from an earlier bind cannot be tapped.
        if(value.isMoreFlag()){
            tv_has_more.setVisibility(View.VISIBLE);
            tv_has_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra "tag" carries the template id and "title" carries the template
                    // description. The receiving screen reads both keys.
                    context.startActivity(new Intent(context, MoreBooksActivity.class)
                            .putExtra("tag", value.getTemplateId())
                            .putExtra("title", value.getTemplateDes()));
                }
            });
        }else{
            tv_has_more.setVisibility(View.GONE);
        }
        // Each listener reads the story list again at tap time and passes the matching cover view.
        // Because the listeners are reset on every bind, they always follow the currently bound
        // template.
        firstBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity.startActivity(context,value.getStoryList().get(0),img_face);
            }
        });
        twoBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity.startActivity(context,value.getStoryList().get(1),img_two_face);
            }
        });
        threeBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity.startActivity(context,value.getStoryList().get(2),img_three_face);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstore_three;
    }
}
