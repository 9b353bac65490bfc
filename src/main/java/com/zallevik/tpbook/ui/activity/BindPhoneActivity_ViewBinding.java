/*
 * Attaches BindPhoneActivity's number and code inputs and its two action views to fields. Clicks
 * on the code button, the submit button and the skip link all go to one onClick method that
 * switches on the view id. The skip link has no field and is looked up only to attach its
 * listener. The three clickable views are remembered here so unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View viewLoginCode;

  private View viewLoginSubmit;

  private View viewTvNotNow;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Resolving from the window decor view means every id must be present somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.activityLoginAccount = Utils.findRequiredViewAsType(source, R.id.activity_login_account, "field 'activityLoginAccount'", EditText.class);
    target.activityLoginPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_password, "field 'activityLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_code, "field 'activityLoginCode' and method 'onClick'");
    target.activityLoginCode = Utils.castView(view, R.id.activity_login_code, "field 'activityLoginCode'", TextView.class);
    viewLoginCode = view;
    // Each listener captures the final target, so the views keep the activity reachable until
    // unbind removes the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_submit, "field 'activityLoginSubmit' and method 'onClick'");
    target.activityLoginSubmit = Utils.castView(view, R.id.activity_login_submit, "field 'activityLoginSubmit'", TextView.class);
    viewLoginSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method, so a missing tv_not_now is reported as a click
    // handler that could not be bound.
    view = Utils.findRequiredView(source, R.id.tv_not_now, "method 'onClick'");
    viewTvNotNow = view;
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
    BindPhoneActivity target = this.target;
    // This guards against a second call, which would otherwise reach the listener views that the
    // first call set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityLoginAccount = null;
    target.activityLoginPassword = null;
    target.activityLoginCode = null;
    target.activityLoginSubmit = null;

    viewLoginCode.setOnClickListener(null);
    viewLoginCode = null;
    viewLoginSubmit.setOnClickListener(null);
    viewLoginSubmit = null;
    viewTvNotNow.setOnClickListener(null);
    viewTvNotNow = null;
  }
}
