/*
 * Assigns AddReviewActivity's four annotated view fields from the layout by id and clears them on
 * unbind. The one-argument constructor searches the activity's decor view, and a missing view or a
 * view of the wrong type fails at lookup. After unbind the target reference is null, so a second
 * unbind throws IllegalStateException.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class AddReviewActivity_ViewBinding implements Unbinder {
  private AddReviewActivity target;

  @UiThread
  public AddReviewActivity_ViewBinding(AddReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReviewActivity_ViewBinding(AddReviewActivity target, View source) {
    this.target = target;

    target.rs_star = Utils.findRequiredViewAsType(source, R.id.rs_star, "field 'rs_star'", AppCompatRatingBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.tvTextSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'tvTextSize'", TextView.class);
    // The field named toolbar_send is bound to the view whose id is toolbar_img.
    target.toolbar_send = Utils.findRequiredViewAsType(source, R.id.toolbar_img, "field 'toolbar_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rs_star = null;
    target.tvContent = null;
    target.tvTextSize = null;
    target.toolbar_send = null;
  }
}
