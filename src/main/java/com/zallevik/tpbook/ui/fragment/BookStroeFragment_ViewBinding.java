/*
 * Assigns BookStroeFragment's tab layout and pager from the inflated layout by id, and sets them
 * to null on unbind. A second unbind throws because target has already been cleared.
 */
package com.zallevik.tpbook.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;

public class BookStroeFragment_ViewBinding implements Unbinder {
  private BookStroeFragment target;

  @UiThread
  public BookStroeFragment_ViewBinding(BookStroeFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw.
    target.tabBookStore = Utils.findRequiredViewAsType(source, R.id.tab_book_store, "field 'tabBookStore'", XTabLayout.class);
    target.viewpagerBookstore = Utils.findRequiredViewAsType(source, R.id.viewpager_bookstore, "field 'viewpagerBookstore'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStroeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBookStore = null;
    target.viewpagerBookstore = null;
  }
}
