/*
 * Looks up BooksFragment's tab strip and pager in the inflated layout by id and expected type, and
 * stores them in its fields. unbind nulls both fields, so the fragment keeps no view references
 * afterwards, and it may be called only once.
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

public class BooksFragment_ViewBinding implements Unbinder {
  private BooksFragment target;

  @UiThread
  public BooksFragment_ViewBinding(BooksFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPagerMessage = Utils.findRequiredViewAsType(source, R.id.view_pager_message, "field 'viewPagerMessage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooksFragment target = this.target;
    // target is nulled below, so any call after the first fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPagerMessage = null;
  }
}
