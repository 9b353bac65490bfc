/*
 * Wires LoginBindActivity to its layout: finds the two input fields and the two clickable labels
 * under a root view, stores them in the activity's fields and sends clicks on the code and submit
 * labels to the activity's onClick. unbind reverses this and may run only once.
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

public class LoginBindActivity_ViewBinding implements Unbinder {
  private LoginBindActivity target;

  private View activityLoginCodeView;

  private View activityLoginSubmitView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  @UiThread
  public LoginBindActivity_ViewBinding(LoginBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBindActivity_ViewBinding(final LoginBindActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the field named in the
    // message.
    target.activityLoginAccount = Utils.findRequiredViewAsType(source, R.id.activity_login_account, "field 'activityLoginAccount'", EditText.class);
    target.activityLoginPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_password, "field 'activityLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_code, "field 'activityLoginCode' and method 'onClick'");
    target.activityLoginCode = Utils.castView(view, R.id.activity_login_code, "field 'activityLoginCode'", TextView.class);
    activityLoginCodeView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_submit, "field 'activityLoginSubmit' and method 'onClick'");
    target.activityLoginSubmit = Utils.castView(view, R.id.activity_login_submit, "field 'activityLoginSubmit'", TextView.class);
    activityLoginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields and listeners stops the views from referencing the activity; a second call
   * throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityLoginAccount = null;
    target.activityLoginPassword = null;
    target.activityLoginCode = null;
    target.activityLoginSubmit = null;

    activityLoginCodeView.setOnClickListener(null);
    activityLoginCodeView = null;
    activityLoginSubmitView.setOnClickListener(null);
    activityLoginSubmitView = null;
  }
}
