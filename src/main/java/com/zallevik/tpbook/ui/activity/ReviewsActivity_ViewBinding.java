/*
 * Binds the header image, toolbar, review list, write button, cover, title, author and empty-view
 * container of a ReviewsActivity by resource id, and nulls them on unbind. The one-argument
 * constructor searches the window's decor view, so the layout must be set first. Each lookup
 * throws if its id is absent or the view has another class; the quoted field name serves only that
 * error message.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class ReviewsActivity_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind.
   */
  private ReviewsActivity target;

  @UiThread
  public ReviewsActivity_ViewBinding(ReviewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewsActivity_ViewBinding(
      ReviewsActivity target,
      View source) {
    this.target = target;

    target.mainIvPlaceholder = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mainIvPlaceholder'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rv_reviews, "field 'rvReviews'", ScrollRefreshRecyclerView.class);
    target.icWriteFab = Utils.findRequiredViewAsType(source, R.id.ic_write_fab, "field 'icWriteFab'", TextView.class);
    target.bookDetailIvCover = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_cover, "field 'bookDetailIvCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'tv_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewsActivity target = this.target;
    // Fails on a repeated call, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; the activity must not use them after unbind.
    target.mainIvPlaceholder = null;
    target.toolbar = null;
    target.rvReviews = null;
    target.icWriteFab = null;
    target.bookDetailIvCover = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tv_no_data = null;
  }
}
