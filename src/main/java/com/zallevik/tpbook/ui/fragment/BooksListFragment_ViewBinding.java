/*
 * Sets BooksListFragment's rv_content field from R.id.rc_books_list, requiring that the view
 * exists and is a ScrollRefreshRecyclerView. unbind clears the field so the fragment drops the
 * view, and a second call to unbind throws.
 */
package com.zallevik.tpbook.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class BooksListFragment_ViewBinding implements Unbinder {
  private BooksListFragment target;

  @UiThread
  public BooksListFragment_ViewBinding(BooksListFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rc_books_list, "field 'rv_content'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooksListFragment target = this.target;
    // target is null after the first unbind, so this guard rejects any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
