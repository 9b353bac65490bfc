/*
 * Fills BooksBoyFragment's list field from the inflated view by id and type, and clears it again.
 * The constructor's lookup fails if the id is missing or the view is not a
 * ScrollRefreshRecyclerView, and unbind nulls the field.
 */
package com.zallevik.tpbook.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class BooksBoyFragment_ViewBinding implements Unbinder {
  private BooksBoyFragment target;

  @UiThread
  public BooksBoyFragment_ViewBinding(BooksBoyFragment target, View source) {
    this.target = target;

    target.rcBoyList = Utils.findRequiredViewAsType(source, R.id.rc_boy_list, "field 'rcBoyList'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooksBoyFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcBoyList = null;
  }
}
