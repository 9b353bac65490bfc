/*
 * Finds the RecyclerView and the empty-state layout for DownloadActivity's fields in its view
 * tree, and nulls them again on unbind. Constructing the binding with only the activity uses the
 * window's decor view as the root.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the download layout must
    // provide both views.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.refresh_rv_content, "field 'mRvContent'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'tv_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A repeated unbind throws, because the target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.tv_no_data = null;
  }
}
