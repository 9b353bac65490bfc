/*
 * Looks up the ScrollRefreshRecyclerView in the feedback list layout, stores it in
 * AdviceListActivity.rvMoreList and clears that field on unbind. A missing id throws at bind time,
 * and a second unbind throws IllegalStateException.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class AdviceListActivity_ViewBinding implements Unbinder {
  private AdviceListActivity target;

  @UiThread
  public AdviceListActivity_ViewBinding(AdviceListActivity target) {
    // Uses the window decor view as the root, so the id may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceListActivity_ViewBinding(AdviceListActivity target, View source) {
    this.target = target;

    target.rvMoreList = Utils.findRequiredViewAsType(source, R.id.refresh_rv_content, "field 'rvMoreList'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMoreList = null;
  }
}
