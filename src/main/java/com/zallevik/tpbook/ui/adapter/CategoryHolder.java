/*
 * Binds one chapter row. It shows the title with an icon that marks whether the chapter counts as
 * loaded, and resets any highlight so that setSelectedChapter can mark the current chapter
 * afterwards.
 */
package com.zallevik.tpbook.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.manager.BookManager;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.view.page.TxtChapter;

public class CategoryHolder extends ViewHolderImpl<TxtChapter> {
    private TextView mTvChapter;

    @Override
    public void initView() {
        mTvChapter = findById(R.id.category_tv_chapter);
    }

    @Override
    public void onBind(TxtChapter data,int pos) {
        Drawable icon;
        // A chapter with no link takes the loaded icon straight away. One with a link takes it
        // only when it has a book id and BookManager reports that title cached for that book;
        // otherwise it takes the unloaded icon.
        if (data.getLink() == null) {
            icon = ContextCompat.getDrawable(getContext(),R.drawable.selector_category_load);
        } else {
            if (data.getBookId() != null && BookManager.isChapterCached(data.getBookId(),data.getTitle())) {
                icon = ContextCompat.getDrawable(getContext(),R.drawable.selector_category_load);
            } else {
                icon = ContextCompat.getDrawable(getContext(),R.drawable.selector_category_unload);
            }
        }

        // Reset before reuse, because a recycled view may still carry the selected state and
        // colour of an earlier row.
        mTvChapter.setSelected(false);
        mTvChapter.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        mTvChapter.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        mTvChapter.setText(data.getTitle());
    }

    /**
     * Call this after onBind for the same row, since onBind sets colour and selection back.
     */
    public void setSelectedChapter() {
        mTvChapter.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimaryDark));
        mTvChapter.setSelected(true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_category;
    }
}
