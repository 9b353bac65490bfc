/*
 * Connects a SearchActivity to its layout. The constructor finds each required view by id, stores
 * it in the matching activity field, and routes clicks on the history-delete view to onClick.
 * unbind clears those fields and the listener. The activity's view fields are usable only between
 * the constructor and unbind, and unbind works only once.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.RefreshLayout;

import me.gujun.android.taggroup.TagGroup;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvSearchLogDel;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.search_iv_back, "field 'mIvBack'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mEtInput'", EditText.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.search_iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvRefreshHot = Utils.findRequiredViewAsType(source, R.id.search_book_tv_refresh_hot, "field 'mTvRefreshHot'", TextView.class);
    target.mTgHot = Utils.findRequiredViewAsType(source, R.id.search_tg_hot, "field 'mTgHot'", TagGroup.class);
    target.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRlRefresh'", RefreshLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.refresh_rv_content, "field 'mRvSearch'", RecyclerView.class);
    target.searchTgLog = Utils.findRequiredViewAsType(source, R.id.search_tg_log, "field 'searchTgLog'", TagGroup.class);
    target.rlSearchLog = Utils.findRequiredViewAsType(source, R.id.rl_search_log, "field 'rlSearchLog'", RelativeLayout.class);
    // Kept in a field so unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.tv_search_log_del, "method 'onClick'");
    tvSearchLogDel = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.mIvBack = null;
    target.mEtInput = null;
    target.mIvDelete = null;
    target.mTvRefreshHot = null;
    target.mTgHot = null;
    target.mRlRefresh = null;
    target.mRvSearch = null;
    target.searchTgLog = null;
    target.rlSearchLog = null;

    // Removing the listener drops the view's reference, through the listener, to the activity.
    tvSearchLogDel.setOnClickListener(null);
    tvSearchLogDel = null;
  }
}
