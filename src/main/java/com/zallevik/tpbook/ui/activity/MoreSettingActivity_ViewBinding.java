/*
 * Binds the six views of MoreSettingActivity, a row and a switch for each of three settings, by
 * looking each id up under the root view and casting it to its declared type; unbind nulls them
 * again. No listeners are attached here, since the activity installs its own click handlers.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Searches from the window's decor view, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent or the view has another type.
    target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_volume, "field 'mRlVolume'", RelativeLayout.class);
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", SwitchCompat.class);
    target.mRlFullScreen = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_full_screen, "field 'mRlFullScreen'", RelativeLayout.class);
    target.mScFullScreen = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_full_screen, "field 'mScFullScreen'", SwitchCompat.class);
    target.mRlConvertType = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_convert_type, "field 'mRlConvertType'", RelativeLayout.class);
    target.mScConvertType = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_convert_type, "field 'mScConvertType'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlVolume = null;
    target.mScVolume = null;
    target.mRlFullScreen = null;
    target.mScFullScreen = null;
    target.mRlConvertType = null;
    target.mScConvertType = null;
  }
}
