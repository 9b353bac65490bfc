/*
 * Binds OverBooksActivity's list field from its layout and nulls it again on unbind; no listeners
 * are involved.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

/**
 * Binds rc_over_list to the field rcOverList.
 */
public class OverBooksActivity_ViewBinding implements Unbinder {
  private OverBooksActivity target;

  @UiThread
  public OverBooksActivity_ViewBinding(OverBooksActivity target) {
    // Uses the decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverBooksActivity_ViewBinding(OverBooksActivity target, View source) {
    this.target = target;

    // Throws at bind time if rc_over_list is absent or has another type.
    target.rcOverList = Utils.findRequiredViewAsType(source, R.id.rc_over_list, "field 'rcOverList'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverBooksActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcOverList = null;
  }
}
