/*
 * Sets rvMsg on MSGActivity from the given root, or from the window's decor view, and fails if the
 * id is missing or is not a ScrollRefreshRecyclerView; unbind clears the field and throws if
 * called twice.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class MSGActivity_ViewBinding implements Unbinder {
  private MSGActivity target;

  @UiThread
  public MSGActivity_ViewBinding(MSGActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSGActivity_ViewBinding(MSGActivity target, View source) {
    this.target = target;

    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSGActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsg = null;
  }
}
