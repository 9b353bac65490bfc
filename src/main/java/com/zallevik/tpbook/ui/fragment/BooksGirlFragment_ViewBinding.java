/*
 * Binds BooksGirlFragment's list field to R.id.rc_girl_list in the given view, requiring that the
 * view exists and is a ScrollRefreshRecyclerView. unbind clears the field and may run only once.
 */
package com.zallevik.tpbook.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class BooksGirlFragment_ViewBinding implements Unbinder {
  private BooksGirlFragment target;

  @UiThread
  public BooksGirlFragment_ViewBinding(BooksGirlFragment target, View source) {
    this.target = target;

    target.rcGirlList = Utils.findRequiredViewAsType(source, R.id.rc_girl_list, "field 'rcGirlList'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooksGirlFragment target = this.target;
    // After one unbind, target is null, so a repeated call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcGirlList = null;
  }
}
