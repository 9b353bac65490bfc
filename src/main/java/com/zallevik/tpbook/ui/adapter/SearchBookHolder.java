/*
 * Binds one search-result book row and makes it open the detail screen. The constructor keeps the
 * Activity, initView looks up the row's views, and onBind fills the cover, title, meta line,
 * description and score, then reattaches the click handler and sets the tag. Blank optional fields
 * clear their views, so recycled rows show nothing stale.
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

public class SearchBookHolder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean.StoryListBean> {

    private LinearLayout ll_first_book;
    private ImageView mIvPortrait;
    private TextView mTvTitle, mTvAuthor, mTvBrief, mTvMsg, selfTag;

    private Activity context;

    public SearchBookHolder(Activity context){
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
    public void onBind(final BookStoreBean.DataBean.TemplateListBean.StoryListBean data, int pos) {
        GlideUtil.LoadCover(getContext(),data.getImageUrl(),mIvPortrait);
        mTvTitle.setText(data.getName());
        // The meta line joins author and plate with " · " and adds the word count only when it is
        // not blank; author "A", plate "P" and a blank count give "A · P".
        mTvAuthor.setText(data.getAuthor() + " · " + data.getPlate() +(StringUtil.isBlank(data.getWordsCount())?"":(" · "+data.getWordsCount())));
        // Blank info or score clears its view, so a reused row does not keep an earlier book's.
        if(!StringUtil.isBlank(data.getInfo())){
            // Info is parsed as HTML, so its markup renders as styled text rather than as raw
            // tags.
            mTvBrief.setText(Html.fromHtml(data.getInfo()));
        }else{
            mTvBrief.setText("");
        }
        if(!StringUtil.isBlank(data.getStar())){
            mTvMsg.setText(data.getStar() + "分");
        }else{
            mTvMsg.setText("");
        }

        // A new listener is set on every bind and captures this call's data, so a recycled row
        // opens the book it now shows, with the cover view passed along.
        ll_first_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context,data,mIvPortrait);
            }
        });

        if(data.getCpFlag() == 1){
            selfTag.setVisibility(View.VISIBLE);
        }else{
            selfTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstroe_list_v;
    }
}
