/*
 * Connects a BooksListActivity to its views: the constructor stores the tab layout and pager in
 * the activity's fields and sends clicks on img_select_by and toolbar_img to the activity's
 * onClick, and unbind later undoes all of it. The one-argument constructor searches the window's
 * decor view, so the content view must already be set. Each instance binds once, and a second
 * unbind throws.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zallevik.tpbook.R;

/**
 * Binds BooksListActivity's tabs and pager, and routes img_select_by and toolbar_img to onClick.
 */
public class BooksListActivity_ViewBinding implements Unbinder {
  private BooksListActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View imgSelectByView;

  private View toolbarImgView;

  @UiThread
  public BooksListActivity_ViewBinding(BooksListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BooksListActivity_ViewBinding(final BooksListActivity target, View source) {
    this.target = target;

    View view;
    target.tabBooksList = Utils.findRequiredViewAsType(source, R.id.tab_books_list, "field 'tabBooksList'", XTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // findRequiredView throws when the id is absent from source, so a layout missing either
    // clickable view fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.img_select_by, "method 'onClick'");
    imgSelectByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_img, "method 'onClick'");
    toolbarImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BooksListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBooksList = null;
    target.vpContent = null;

    imgSelectByView.setOnClickListener(null);
    imgSelectByView = null;
    toolbarImgView.setOnClickListener(null);
    toolbarImgView = null;
  }
}
