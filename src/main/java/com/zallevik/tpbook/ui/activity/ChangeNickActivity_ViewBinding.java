/*
 * Finds the two views that ChangeNickActivity's annotated fields need and assigns them, then
 * clears them again on unbind. The one-argument constructor searches from the activity window's
 * decor view.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class ChangeNickActivity_ViewBinding implements Unbinder {
  private ChangeNickActivity target;

  @UiThread
  public ChangeNickActivity_ViewBinding(ChangeNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNickActivity_ViewBinding(ChangeNickActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type, so the
    // layout must contain both ids.
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    target.toolbar_img = Utils.findRequiredViewAsType(source, R.id.toolbar_img, "field 'toolbar_img'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickActivity target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;
    target.toolbar_img = null;
  }
}
