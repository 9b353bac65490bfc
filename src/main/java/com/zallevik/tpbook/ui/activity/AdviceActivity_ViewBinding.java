/*
 * Connects the feedback-entry screen's views to AdviceActivity fields, and sends clicks on its
 * three add images and its submit button to one onClick method in the activity. The constructor
 * looks each id up once and stores the view in the activity. For the four clickable views it also
 * keeps a private reference, so unbind can detach their listeners. unbind may run only once;
 * afterwards every bound field of the activity is null.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  /**
   * Clickable views are also kept here because unbind nulls the activity's fields first and still
   * needs these references to remove the listeners.
   */
  private View viewImgAdd;

  private View viewImgAdd2;

  private View viewImgAdd3;

  private View viewBtnAdvice;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // With no explicit root, the whole window decor view is searched, so ids resolve anywhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws with the field named in the description
    // string, so the layout and the fields must stay in step.
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onClick'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    viewImgAdd = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind removes the listener. Clicks are debounced before reaching onClick, which tells
    // the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add2, "field 'imgAdd2' and method 'onClick'");
    target.imgAdd2 = Utils.castView(view, R.id.img_add2, "field 'imgAdd2'", ImageView.class);
    viewImgAdd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add3, "field 'imgAdd3' and method 'onClick'");
    target.imgAdd3 = Utils.castView(view, R.id.img_add3, "field 'imgAdd3'", ImageView.class);
    viewImgAdd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_advice, "field 'btnAdvice' and method 'onClick'");
    target.btnAdvice = Utils.castView(view, R.id.btn_advice, "field 'btnAdvice'", Button.class);
    viewBtnAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar_img = Utils.findRequiredViewAsType(source, R.id.toolbar_img, "field 'toolbar_img'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceActivity target = this.target;
    // A second call fails here instead of dereferencing the listener views that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdvice = null;
    target.imgAdd = null;
    target.imgAdd2 = null;
    target.imgAdd3 = null;
    target.btnAdvice = null;
    target.toolbar_img = null;

    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewImgAdd2.setOnClickListener(null);
    viewImgAdd2 = null;
    viewImgAdd3.setOnClickListener(null);
    viewImgAdd3 = null;
    viewBtnAdvice.setOnClickListener(null);
    viewBtnAdvice = null;
  }
}
