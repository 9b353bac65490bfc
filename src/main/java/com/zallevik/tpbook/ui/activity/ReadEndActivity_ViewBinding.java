/*
 * Binds the recommendation list and back text of a ReadEndActivity by resource id and nulls them
 * on unbind. Lookups throw if a view is missing or has another class, and a second unbind throws.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class ReadEndActivity_ViewBinding implements Unbinder {

  private ReadEndActivity target;

  @UiThread
  public ReadEndActivity_ViewBinding(ReadEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadEndActivity_ViewBinding(
      ReadEndActivity target,
      View source) {
    this.target = target;

    target.rvOther = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'rvOther'", RecyclerView.class);
    target.tvBackToself = Utils.findRequiredViewAsType(source, R.id.tv_back_toself, "field 'tvBackToself'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the null check above reject any later unbind call.
    this.target = null;

    target.rvOther = null;
    target.tvBackToself = null;
  }
}
