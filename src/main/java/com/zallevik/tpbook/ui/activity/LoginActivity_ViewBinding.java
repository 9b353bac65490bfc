/*
 * Connects LoginActivity to its layout: the constructor finds each view under source, fills the
 * activity's annotated fields and routes clicks on seven views to target.onClick, while unbind
 * undoes all of it. Both constructors must run on the UI thread, and unbind may be called only
 * once.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which throws if it finds it already null.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener; tv_not_now and img_close have
   * no field in the activity and are held only here.
   */
  private View viewCode;

  private View viewSubmit;

  private View viewQq;

  private View viewWechat;

  private View viewXieyi;

  private View viewNotNow;

  private View viewClose;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, since a
    // required view that cannot be found makes the lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view is not an EditText; the quoted text names the field
    // in that error.
    target.activityLoginAccount = Utils.findRequiredViewAsType(source, R.id.activity_login_account, "field 'activityLoginAccount'", EditText.class);
    target.activityLoginPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_password, "field 'activityLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_code, "field 'activityLoginCode' and method 'onClick'");
    target.activityLoginCode = Utils.castView(view, R.id.activity_login_code, "field 'activityLoginCode'", TextView.class);
    viewCode = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on submit does not send two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_submit, "field 'activityLoginSubmit' and method 'onClick'");
    target.activityLoginSubmit = Utils.castView(view, R.id.activity_login_submit, "field 'activityLoginSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_qq, "field 'activityLoginQq' and method 'onClick'");
    target.activityLoginQq = Utils.castView(view, R.id.activity_login_qq, "field 'activityLoginQq'", ImageView.class);
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_wechat, "field 'activityLoginWechat' and method 'onClick'");
    target.activityLoginWechat = Utils.castView(view, R.id.activity_login_wechat, "field 'activityLoginWechat'", ImageView.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onClick'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    viewXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only, since the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_not_now, "method 'onClick'");
    viewNotNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    viewClose = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbinding.
    target.activityLoginAccount = null;
    target.activityLoginPassword = null;
    target.activityLoginCode = null;
    target.activityLoginSubmit = null;
    target.activityLoginQq = null;
    target.activityLoginWechat = null;
    target.tvXieyi = null;

    // Removing each listener breaks the link from the view back to target held by the anonymous
    // listener.
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewXieyi.setOnClickListener(null);
    viewXieyi = null;
    viewNotNow.setOnClickListener(null);
    viewNotNow = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
