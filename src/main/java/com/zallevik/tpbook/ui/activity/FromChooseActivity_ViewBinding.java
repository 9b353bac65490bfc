/*
 * Gives FromChooseActivity its recycler view without lookup code of its own. Each instance serves
 * one activity and is spent after unbind.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

/**
 * Binds rvFrom of FromChooseActivity to R.id.sc_form and clears it on unbind.
 */
public class FromChooseActivity_ViewBinding implements Unbinder {
    private FromChooseActivity target;

    @UiThread
    public FromChooseActivity_ViewBinding(FromChooseActivity target) {
        // Searches the activity's decor view, so its content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FromChooseActivity_ViewBinding(FromChooseActivity target, View source) {
        this.target = target;

        // Fails at once if sc_form is absent or is not a ScrollRefreshRecyclerView.
        target.rvFrom = Utils.findRequiredViewAsType(source, R.id.sc_form, "field 'rvFrom'", ScrollRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FromChooseActivity target = this.target;
        // A second unbind throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFrom = null;
    }
}
