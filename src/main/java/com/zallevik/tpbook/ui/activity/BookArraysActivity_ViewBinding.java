/*
 * Finds the ScrollRefreshRecyclerView with id book_shelf_rv_content under the given root, which
 * defaults to the window's decor view, and assigns it to BookArraysActivity.mRvContent. unbind()
 * nulls that field and drops the target.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class BookArraysActivity_ViewBinding implements Unbinder {
  private BookArraysActivity target;

  @UiThread
  public BookArraysActivity_ViewBinding(BookArraysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookArraysActivity_ViewBinding(BookArraysActivity target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.book_shelf_rv_content, "field 'mRvContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookArraysActivity target = this.target;
    // Because target is set to null below, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
