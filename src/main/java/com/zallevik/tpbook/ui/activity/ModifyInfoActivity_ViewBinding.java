/*
 * Connects a ModifyInfoActivity to its layout: the constructor looks up each id under a root view,
 * fills the activity's view fields and sends taps on seven views to the activity's one onClick,
 * and unbind undoes both. The layout must already be inflated, since each lookup fails on a
 * missing id. The target reference also serves as the "still bound" flag, so unbind works only
 * once.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.view.CircularImageView;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ModifyInfoActivity target;

  /**
   * These seven fields hold the views that were given click listeners, kept only so unbind can
   * remove each listener.
   */
  private View imgHeadView;

  private View llModifyNickView;

  private View tvSexView;

  private View tvWxView;

  private View btnSaveView;

  private View tvQqView;

  private View tvSinaView;

  @UiThread
  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, and
    // castView throws if the type differs, so a layout mismatch fails here rather than later as a
    // null field.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircularImageView.class);
    imgHeadView = view;
    // Butterknife's debouncing listener ignores a click that comes before it is re-enabled after
    // an earlier click, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick, so the activity must tell the views apart by the
        // one it receives.
        target.onClick(v);
      }
    });
    target.llModifyHead = Utils.findRequiredViewAsType(source, R.id.ll_modify_head, "field 'llModifyHead'", LinearLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_modify_nick, "field 'llModifyNick' and method 'onClick'");
    target.llModifyNick = Utils.castView(view, R.id.ll_modify_nick, "field 'llModifyNick'", LinearLayout.class);
    llModifyNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tv_wx' and method 'onClick'");
    target.tv_wx = Utils.castView(view, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    tvWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llModifySex = Utils.findRequiredViewAsType(source, R.id.ll_modify_sex, "field 'llModifySex'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llModifyPhone = Utils.findRequiredViewAsType(source, R.id.ll_modify_phone, "field 'llModifyPhone'", LinearLayout.class);
    // btn_save, tv_qq and tv_sina are looked up only for their click handlers, and the activity
    // gets no field for them.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onClick'");
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sina, "method 'onClick'");
    tvSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyInfoActivity target = this.target;
    // Without this check a second unbind would reach the listener removal after the private view
    // fields were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.llModifyHead = null;
    target.tvNick = null;
    target.llModifyNick = null;
    target.tvSex = null;
    target.tv_wx = null;
    target.llModifySex = null;
    target.tvPhone = null;
    target.llModifyPhone = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    llModifyNickView.setOnClickListener(null);
    llModifyNickView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvWxView.setOnClickListener(null);
    tvWxView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    tvSinaView.setOnClickListener(null);
    tvSinaView = null;
  }
}
