/*
 * Binds MoreBooksActivity's only view field, the refreshing list, from its layout, and clears it
 * on unbind; no click listeners are attached here.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class MoreBooksActivity_ViewBinding implements Unbinder {
  private MoreBooksActivity target;

  @UiThread
  public MoreBooksActivity_ViewBinding(MoreBooksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreBooksActivity_ViewBinding(MoreBooksActivity target, View source) {
    this.target = target;

    // Throws at bind time if rv_more_list is missing or is not a ScrollRefreshRecyclerView.
    target.rvMoreList = Utils.findRequiredViewAsType(source, R.id.rv_more_list, "field 'rvMoreList'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreBooksActivity target = this.target;
    // Nulling target on the first unbind makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMoreList = null;
  }
}
