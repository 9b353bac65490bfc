/*
 * Binds AllTypeActivity's tab bar and pager by id from the window's view tree and nulls both
 * fields on unbind. Neither view gets a click listener, so unbind only clears fields; calling it
 * twice throws IllegalStateException.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;

public class AllTypeActivity_ViewBinding implements Unbinder {
  private AllTypeActivity target;

  @UiThread
  public AllTypeActivity_ViewBinding(AllTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllTypeActivity_ViewBinding(AllTypeActivity target, View source) {
    this.target = target;

    target.tab_sex = Utils.findRequiredViewAsType(source, R.id.tab_sex, "field 'tab_sex'", XTabLayout.class);
    // The declared type is checked here, so viewpager_bookstore in the layout must be a ViewPager
    // or binding throws.
    target.viewpagerBookstore = Utils.findRequiredViewAsType(source, R.id.viewpager_bookstore, "field 'viewpagerBookstore'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_sex = null;
    target.viewpagerBookstore = null;
  }
}
