/*
 * Looks up TPMainActivity's navigation bar, pager, top menu and bottom menu views by id and stores
 * them in the activity's fields. It then gives each of the five buttons a debounced click listener
 * that passes the pressed view to the activity's single onClick(View). The binder keeps its own
 * reference to every clicked view, so unbind can remove the listeners after it has cleared the
 * activity's fields. Construct it only after the activity's content view is set, and call unbind
 * exactly once.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.NoScrollViewPager;

/**
 * Binds TPMainActivity's views and routes the five shelf-edit buttons to TPMainActivity.onClick.
 */
public class TPMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private TPMainActivity target;

  /**
   * These view fields exist so unbind can remove each listener. book_over has no activity field,
   * so bookOverView is its only reference here.
   */
  private View bookAllChooseView;

  private View bookDelView;

  private View bookTopView;

  private View bookDownloadView;

  private View bookOverView;

  @UiThread
  public TPMainActivity_ViewBinding(TPMainActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated window. Call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TPMainActivity_ViewBinding(final TPMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different class. The
    // quoted text only names the field in that error message.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    // For each button the view is found, cast into the activity field, remembered for unbind and
    // then given a listener. doClick passes the pressed view, so onClick can tell the five buttons
    // apart by id.
    view = Utils.findRequiredView(source, R.id.book_all_choose, "field 'book_all_choose' and method 'onClick'");
    target.book_all_choose = Utils.castView(view, R.id.book_all_choose, "field 'book_all_choose'", TextView.class);
    bookAllChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_del, "field 'bookDel' and method 'onClick'");
    target.bookDel = Utils.castView(view, R.id.book_del, "field 'bookDel'", TextView.class);
    bookDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_top, "field 'book_top' and method 'onClick'");
    target.book_top = Utils.castView(view, R.id.book_top, "field 'book_top'", TextView.class);
    bookTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_download, "field 'book_download' and method 'onClick'");
    target.book_download = Utils.castView(view, R.id.book_download, "field 'book_download'", TextView.class);
    bookDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // book_over is bound for clicks only. The activity gets no field for it, so unbind has no
    // activity field to null for this view.
    view = Utils.findRequiredView(source, R.id.book_over, "method 'onClick'");
    bookOverView = view;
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
    // Copying target into a local lets the field be nulled first, which marks the binder as used
    // before any cleanup runs.
    TPMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;
    target.viewpager = null;
    target.mAblTopMenu = null;
    target.mLlBottomMenu = null;
    target.book_all_choose = null;
    target.bookDel = null;
    target.book_top = null;
    target.book_download = null;

    // Removing the listeners matters because each anonymous listener holds the activity. Views
    // still carrying them would keep it reachable.
    bookAllChooseView.setOnClickListener(null);
    bookAllChooseView = null;
    bookDelView.setOnClickListener(null);
    bookDelView = null;
    bookTopView.setOnClickListener(null);
    bookTopView = null;
    bookDownloadView.setOnClickListener(null);
    bookDownloadView = null;
    bookOverView.setOnClickListener(null);
    bookOverView = null;
  }
}
