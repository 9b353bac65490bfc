/*
 * Fills 23 view fields of BookDetailActivity by looking up fixed ids under a root view, and
 * unbind() nulls the same 23 fields. Each lookup requires the id to exist and the view to match
 * the stated class, and the quoted field name appears in the error raised when either check fails.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_word_count, "field 'mTvWordCount'", TextView.class);
    target.mTvChase = Utils.findRequiredViewAsType(source, R.id.book_list_tv_chase, "field 'mTvChase'", TextView.class);
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_read, "field 'mTvRead'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_download, "field 'mTvDownload'", TextView.class);
    target.mTvFollowerCount = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_follower_count, "field 'mTvFollowerCount'", TextView.class);
    target.mTvRetention = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_retention, "field 'mTvRetention'", TextView.class);
    target.mTvDayWordCount = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_day_word_count, "field 'mTvDayWordCount'", TextView.class);
    target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_brief, "field 'mTvBrief'", TextView.class);
    // Bound as a LinearLayout, so the activity field must be a type that a LinearLayout can be
    // assigned to, whatever its name suggests.
    target.mTvMoreComment = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_more_comment, "field 'mTvMoreComment'", LinearLayout.class);
    // The lookup goes by id alone, so the field and id names need not match. Renaming the id in
    // the layout requires changing it here too.
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_shuping, "field 'mTvNoData'", TextView.class);
    target.tv_last_chapter = Utils.findRequiredViewAsType(source, R.id.tv_last_chapter, "field 'tv_last_chapter'", TextView.class);
    // Bound as a TextView. Changing that view's class in the layout requires changing the class
    // passed here.
    target.toolbar_share = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field 'toolbar_share'", TextView.class);
    target.ll_chapter = Utils.findRequiredViewAsType(source, R.id.ll_chapter, "field 'll_chapter'", LinearLayout.class);
    target.mRvHotComment = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_hot_comment, "field 'mRvHotComment'", RecyclerView.class);
    target.mTvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.book_list_tv_recommend_book_list, "field 'mTvRecommendBookList'", TextView.class);
    target.mRvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_recommend_book_list, "field 'mRvRecommendBookList'", RecyclerView.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    target.tv_self_tag = Utils.findRequiredViewAsType(source, R.id.tv_self_tag, "field 'tv_self_tag'", TextView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field is cleared before the views are released, so a repeated
    // unbind throws IllegalStateException instead of running twice.
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this list runs, the activity holds no references to the bound views. Every field set
    // in the constructor must also be nulled here.
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvWordCount = null;
    target.mTvChase = null;
    target.mTvRead = null;
    target.mTvDownload = null;
    target.mTvFollowerCount = null;
    target.mTvRetention = null;
    target.mTvDayWordCount = null;
    target.mTvBrief = null;
    target.mTvMoreComment = null;
    target.mTvNoData = null;
    target.tv_last_chapter = null;
    target.toolbar_share = null;
    target.ll_chapter = null;
    target.mRvHotComment = null;
    target.mTvRecommendBookList = null;
    target.mRvRecommendBookList = null;
    target.ll_menu = null;
    target.tv_self_tag = null;
    target.img_bg = null;
    target.toolbar = null;
  }
}
