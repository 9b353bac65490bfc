/*
 * Binds the sex-choice dialog's close image and two buttons to the dialog's fields, and sends a
 * click on any of them to the dialog's single onClick, which must tell them apart by the clicked
 * view. The constructor does every lookup at once and throws right away if a view id is missing
 * from the layout or has the wrong class. unbind may run only once, and it undoes each field and
 * listener that the constructor set.
 */
package com.zallevik.tpbook.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class SexChooseDialog_ViewBinding implements Unbinder {
    private SexChooseDialog target;
    /**
     * Kept only so unbind can clear the click listener on this view; the matching field on the
     * target is nulled separately.
     */
    private View viewClose;
    private View viewBoy;
    private View viewGirl;

    @UiThread
    public SexChooseDialog_ViewBinding(SexChooseDialog target) {
        // Views are looked up from the window's decor view, so the dialog's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SexChooseDialog_ViewBinding(final SexChooseDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.choose_iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.choose_iv_close, "field 'mIvClose'", ImageView.class);
        viewClose = view;
        // The debouncing listener filters rapid repeated taps, so one press does not reach onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_btn_boy, "field 'mBtnBoy' and method 'onClick'");
        target.mBtnBoy = Utils.castView(view, R.id.choose_btn_boy, "field 'mBtnBoy'", Button.class);
        viewBoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_btn_girl, "field 'mBtnGirl' and method 'onClick'");
        target.mBtnGirl = Utils.castView(view, R.id.choose_btn_girl, "field 'mBtnGirl'", Button.class);
        viewGirl = view;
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
        SexChooseDialog target = this.target;
        // The first call nulls target, so a second unbind fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mBtnBoy = null;
        target.mBtnGirl = null;

        viewClose.setOnClickListener(null);
        viewClose = null;
        viewBoy.setOnClickListener(null);
        viewBoy = null;
        viewGirl.setOnClickListener(null);
        viewGirl = null;
    }
}
