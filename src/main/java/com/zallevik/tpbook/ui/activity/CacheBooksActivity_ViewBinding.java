/*
 * Butterknife binding that finds the refreshable list of CacheBooksActivity by id and assigns it
 * to rvMoreList. unbind nulls that field and drops the activity reference, and a second unbind
 * throws.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class CacheBooksActivity_ViewBinding implements Unbinder {
    private CacheBooksActivity target;

    @UiThread
    public CacheBooksActivity_ViewBinding(CacheBooksActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CacheBooksActivity_ViewBinding(CacheBooksActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks rv_more_list or if that view is not a
        // ScrollRefreshRecyclerView.
        target.rvMoreList = Utils.findRequiredViewAsType(source, R.id.rv_more_list, "field 'rvMoreList'", ScrollRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheBooksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMoreList = null;
    }
}
