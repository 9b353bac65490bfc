/*
 * Binds SettingActivity's annotated fields to views in its layout and routes clicks on four views
 * to its onClick method. The constructor looks up each view by id, filling in the switch, version
 * label, update badge, cache label and login label. It also keeps the four clickable views so that
 * unbind can detach their listeners. Each listener is a DebouncingOnClickListener, which drops
 * rapid repeat clicks. unbind clears fields and listeners and may run only once.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View quitOrLoginView;

  private View checkVersionView;

  private View cleanCacheView;

  private View aboutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.checkFlag = Utils.findRequiredViewAsType(source, R.id.check_flag, "field 'checkFlag'", Button.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.imgNeedUpdate = Utils.findRequiredViewAsType(source, R.id.img_need_update, "field 'imgNeedUpdate'", ImageView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // quit_or_login is both a field and a click target, so it is looked up once, cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.quit_or_login, "field 'quitOrLogin' and method 'onClick'");
    target.quitOrLogin = Utils.castView(view, R.id.quit_or_login, "field 'quitOrLogin'", TextView.class);
    quitOrLoginView = view;
    // Every listener forwards to the same onClick, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'onClick'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "method 'onClick'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    aboutView = view;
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
    SettingActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkFlag = null;
    target.tvVersion = null;
    target.imgNeedUpdate = null;
    target.tvCacheSize = null;
    target.quitOrLogin = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    quitOrLoginView.setOnClickListener(null);
    quitOrLoginView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
