/*
 * Sets the fragment's ScrollRefreshRecyclerView field from the view with id book_shelf_rv_content,
 * failing if that view is missing or of another type. unbind clears the field again.
 */
package com.zallevik.tpbook.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class BookArraysFragment_ViewBinding implements Unbinder {
  private BookArraysFragment target;

  @UiThread
  public BookArraysFragment_ViewBinding(BookArraysFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.book_shelf_rv_content, "field 'mRvContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookArraysFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
