/*
 * Fills TopListActivity's @BindView fields with views looked up by id and clears them again on
 * unbind. findRequiredViewAsType throws when a view is missing or of the wrong type, naming the
 * field in its message.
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

public class TopListActivity_ViewBinding implements Unbinder {
  private TopListActivity target;

  @UiThread
  public TopListActivity_ViewBinding(TopListActivity target) {
    // Binds against the activity window's decor view, so views anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopListActivity_ViewBinding(TopListActivity target, View source) {
    this.target = target;

    target.tab_sex = Utils.findRequiredViewAsType(source, R.id.tab_sex, "field 'tab_sex'", XTabLayout.class);
    target.viewpagerBookstore = Utils.findRequiredViewAsType(source, R.id.viewpager_bookstore, "field 'viewpagerBookstore'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tab_sex = null;
    target.viewpagerBookstore = null;
  }
}
