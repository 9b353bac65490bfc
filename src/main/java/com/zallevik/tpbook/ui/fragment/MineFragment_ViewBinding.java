/*
 * Looks up MineFragment's login and statistic text views and its avatar, and stores them in the
 * fragment's fields. It attaches a debounced click listener to thirteen entries, and each listener
 * forwards the pressed view to the fragment's single onClick(View). The binder keeps its own
 * reference to every clickable view so unbind can detach the listeners. Construct it once, after
 * the fragment's layout is inflated, and call unbind exactly once.
 */
package com.zallevik.tpbook.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.view.CircularImageView;

/**
 * Binds MineFragment's views from the inflated layout and routes its clickable entries to
 * MineFragment.onClick.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, so a second call fails straight away instead of
   * touching cleared views.
   */
  private MineFragment target;

  /**
   * Each of these view fields is held only for unbind. Eleven of them have no matching fragment
   * field, so this binder holds the only reference to those views.
   */
  private View tvLoginView;

  private View tvSomeView;

  private View imgSettingView;

  private View llReadLogView;

  private View llShudanView;

  private View llHelpView;

  private View llApplyView;

  private View imgMsgView;

  private View imgSignView;

  private View llDownloadLogView;

  private View rlInfoView;

  private View llUploadBookView;

  private View llTodayReadView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout. The quoted description only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners call the same onClick with the pressed view. That view, for
        // example its id, is the only thing onClick can use to tell the entries apart.
        target.onClick(p0);
      }
    });
    // imgHead, tv_read_days, tv_read_size and tv_today_read_size get fragment fields but no
    // listener. unbind therefore only nulls them.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImageView.class);
    target.tv_read_days = Utils.findRequiredViewAsType(source, R.id.tv_read_days, "field 'tv_read_days'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_some, "field 'tvSome' and method 'onClick'");
    target.tvSome = Utils.castView(view, R.id.tv_some, "field 'tvSome'", TextView.class);
    tvSomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_read_size = Utils.findRequiredViewAsType(source, R.id.tv_read_size, "field 'tv_read_size'", TextView.class);
    target.tv_today_read_size = Utils.findRequiredViewAsType(source, R.id.tv_today_read_size, "field 'tv_today_read_size'", TextView.class);
    // From here on, every view is bound for clicks only. The fragment gets no field for any of
    // them, and each lookup and listener follows the same pattern as above.
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onClick'");
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read_log, "method 'onClick'");
    llReadLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shudan, "method 'onClick'");
    llShudanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply, "method 'onClick'");
    llApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg, "method 'onClick'");
    imgMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sign, "method 'onClick'");
    imgSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download_log, "method 'onClick'");
    llDownloadLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onClick'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_book, "method 'onClick'");
    llUploadBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today_read, "method 'onClick'");
    llTodayReadView = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six views that were given fragment fields are cleared here. The click-only views
    // were never stored on the fragment.
    target.tvLogin = null;
    target.imgHead = null;
    target.tv_read_days = null;
    target.tvSome = null;
    target.tv_read_size = null;
    target.tv_today_read_size = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners hold
    // the fragment, so leaving them on views that outlive it would keep it reachable.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvSomeView.setOnClickListener(null);
    tvSomeView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
    llReadLogView.setOnClickListener(null);
    llReadLogView = null;
    llShudanView.setOnClickListener(null);
    llShudanView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    llApplyView.setOnClickListener(null);
    llApplyView = null;
    imgMsgView.setOnClickListener(null);
    imgMsgView = null;
    imgSignView.setOnClickListener(null);
    imgSignView = null;
    llDownloadLogView.setOnClickListener(null);
    llDownloadLogView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    llUploadBookView.setOnClickListener(null);
    llUploadBookView = null;
    llTodayReadView.setOnClickListener(null);
    llTodayReadView = null;
  }
}
