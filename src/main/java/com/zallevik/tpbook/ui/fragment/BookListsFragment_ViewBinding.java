/*
 * Connects BookListsFragment's five view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. The constructor must run on the source view before the
 * fragment touches those fields. unbind may be called once; a second call throws because target is
 * already null.
 */
package com.zallevik.tpbook.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class BookListsFragment_ViewBinding implements Unbinder {
  private BookListsFragment target;

  @UiThread
  public BookListsFragment_ViewBinding(BookListsFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.book_shelf_rv_content, "field 'mRvContent'", RecyclerView.class);
    target.sw_layout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'sw_layout'", SwipeRefreshLayout.class);
    target.et_search_list = Utils.findRequiredViewAsType(source, R.id.et_search_list, "field 'et_search_list'", EditText.class);
    target.toolbar_img = Utils.findRequiredViewAsType(source, R.id.toolbar_img, "field 'toolbar_img'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookListsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call reaches the throw above.
    this.target = null;

    target.mRvContent = null;
    target.sw_layout = null;
    target.et_search_list = null;
    target.toolbar_img = null;
    target.toolbar = null;
  }
}
