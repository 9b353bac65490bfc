/*
 * Binds SplashActivity's four ImageView fields to their ids in the layout; the constructor that
 * takes only the activity uses its decor view as the root. No click listeners are set. unbind
 * nulls the fields and throws IllegalStateException if called again.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an ImageView.
    target.imgEnglish = Utils.findRequiredViewAsType(source, R.id.img_english, "field 'imgEnglish'", ImageView.class);
    target.imgShua = Utils.findRequiredViewAsType(source, R.id.img_shua, "field 'imgShua'", ImageView.class);
    target.imgShu = Utils.findRequiredViewAsType(source, R.id.img_shu, "field 'imgShu'", ImageView.class);
    target.imgShenqi = Utils.findRequiredViewAsType(source, R.id.img_shenqi, "field 'imgShenqi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEnglish = null;
    target.imgShua = null;
    target.imgShu = null;
    target.imgShenqi = null;
  }
}
