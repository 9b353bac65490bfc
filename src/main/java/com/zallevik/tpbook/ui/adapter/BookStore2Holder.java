/*
 * Binds a store section that holds two books side by side, each with its cover, title and author.
 * Both books come from the template's story list, which must hold at least two entries, or get(1)
 * throws. Taps on either book open BookDetailActivity through the Activity passed to the
 * constructor.
 */
package com.zallevik.tpbook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.ui.activity.BookDetailActivity;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

/**
 * 书城2本书
 */
public class BookStore2Holder extends ViewHolderImpl<BookStoreBean.DataBean.TemplateListBean> {
    private ImageView face1;
    private ImageView face2;

    private LinearLayout firstBook;
    private LinearLayout twoBook;

    private TextView mTvTitle;
    private TextView mTvAuthor;

    private TextView mTvTitle2;
    private TextView mTvAuthor2;

    /**
     * Used to start the detail screen, so the holder must be built with a live Activity.
     */
    private Activity context;

    public BookStore2Holder(Activity context){
        this.context = context;
    }

    @Override
    public void initView() {
        face1 = getItemView().findViewById(R.id.img_book_face_1);
        firstBook = findById(R.id.ll_first_book);
        twoBook = findById(R.id.ll_two_book);
        face2 = getItemView().findViewById(R.id.img_book_face_2);
        mTvTitle = getItemView().findViewById(R.id.tv_first_book_name);
        mTvAuthor = getItemView().findViewById(R.id.tv_first_book_author);
        mTvTitle2 = getItemView().findViewById(R.id.tv_two_book_name);
        mTvAuthor2 = getItemView().findViewById(R.id.tv_two_book_author);
    }

    @Override
    public void onBind(final BookStoreBean.DataBean.TemplateListBean value, int pos) {
        // Index 0 fills the first slot and index 1 fills the second; any later stories are
        // ignored.
        GlideUtil.LoadCover(getContext(), value.getStoryList().get(0).getImageUrl(), face1);
        GlideUtil.LoadCover(getContext(),value.getStoryList().get(1).getImageUrl(), face2);
        mTvTitle.setText(value.getStoryList().get(0).getName());
        mTvAuthor.setText(value.getStoryList().get(0).getAuthor());
        mTvTitle2.setText(value.getStoryList().get(1).getName());
        mTvAuthor2.setText(value.getStoryList().get(1).getAuthor());

        // The listeners are set again on every bind and read from the bound value. A reused row
        // therefore opens the books of its current template, and the tapped book's cover view is
        // passed along.
        firstBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity.startActivity(context,value.getStoryList().get(0),face1);
            }
        });
        twoBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDetailActivity.startActivity(context,value.getStoryList().get(1),face2);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstore_two;
    }
}
