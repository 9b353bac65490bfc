/*
 * Binds one book-store template row to the single-book list layout, using only the first story in
 * the template's story list. initView looks up the cover, text and tag views once, and onBind
 * fills them on every (re)use. Blank fields get fallbacks, so a reused row never shows stale text.
 * A tap on the row container opens the detail screen for that first story.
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

import org.jsoup.internal.StringUtil;

public class BookStoreNormalHolder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean> {
    private Activity context;
    private ImageView mIvPortrait;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvMsg;
    private TextView mTvBrief;
    private LinearLayout ll_first_book;
    private TextView selfTag;

    /**
     * The activity is kept for the click handler, which passes it to
     * BookDetailActivity.startActivity together with the cover view.
     */
    public BookStoreNormalHolder(Activity con){
        context=con;
    }

    @Override
    public void initView() {
        mIvPortrait = getItemView().findViewById(R.id.img_face);
        mTvTitle = getItemView().findViewById(R.id.tv_first_book_name);
        mTvAuthor = getItemView().findViewById(R.id.tv_first_book_author);
        mTvBrief = getItemView().findViewById(R.id.tv_first_book_info);
        mTvMsg = getItemView().findViewById(R.id.tv_first_book_tag);
        ll_first_book=findById(R.id.ll_first_book);
        selfTag = findById(R.id.tv_self_tag);
    }

    @Override
    public void onBind(final BookStoreBean.DataBean.TemplateListBean bean, int pos) {
        // Every story field is read from index 0, so the bound template must have a non-empty
        // story list or this line throws.
        GlideUtil.LoadCover(getContext(), bean.getStoryList().get(0).getImageUrl(), mIvPortrait);
        mTvTitle.setText(bean.getStoryList().get(0).getName());
        // Builds "author · plate · words", where a blank word count becomes "未知"; for example
        // author A, plate B and an empty count give "A · B · 未知".
        mTvAuthor.setText(bean.getStoryList().get(0).getAuthor() + " · " + bean.getStoryList().get(0).getPlate() + " · " + (StringUtil.isBlank(bean.getStoryList().get(0).getWordsCount()) ? "未知" : bean.getStoryList().get(0).getWordsCount()));
        // A blank info falls back to "暂无简介"; otherwise the info is parsed as HTML, so tags in it
        // are rendered rather than shown literally.
        mTvBrief.setText(Html.fromHtml(StringUtil.isBlank(bean.getStoryList().get(0).getInfo()) ? "暂无简介" : bean.getStoryList().get(0).getInfo()));
        // A blank star clears the rating, so a reused row does not keep an earlier book's.
        if (!StringUtil.isBlank(bean.getStoryList().get(0).getStar()))
            mTvMsg.setText(bean.getStoryList().get(0).getStar() + "分");
        else
            mTvMsg.setText("");
        // The listener is replaced on each bind, so it always opens the story of the template
        // bound last.
        ll_first_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity.startActivity(context, bean.getStoryList().get(0), mIvPortrait);
            }
        });

        // Only a cpFlag of exactly 1 shows the self tag; any other value hides it, which also
        // resets a reused row.
        if (bean.getStoryList().get(0).getCpFlag() == 1) {
            selfTag.setVisibility(View.VISIBLE);
        } else {
            selfTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstroe_list_v;
    }
}
