/*
 * Fills VipDetailActivity's three @BindView fields from the window's decor view or a given root
 * view, and nulls them on unbind. findRequiredViewAsType throws when a view is missing or of the
 * wrong type, naming the field. Unbinding twice throws IllegalStateException.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class VipDetailActivity_ViewBinding implements Unbinder {
  private VipDetailActivity target;

  @UiThread
  public VipDetailActivity_ViewBinding(VipDetailActivity target) {
    // With no root given, the views are looked up under the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipDetailActivity_ViewBinding(VipDetailActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
    target.btn_change_vip = Utils.findRequiredViewAsType(source, R.id.btn_change_vip, "field 'btn_change_vip'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy of target before clearing it, so the fields can still be nulled after the
    // binding is marked cleared.
    VipDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvReadTime = null;
    target.btn_change_vip = null;
  }
}
