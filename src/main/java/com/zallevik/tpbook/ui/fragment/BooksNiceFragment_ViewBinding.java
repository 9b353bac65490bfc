/*
 * Binds the fragment's two view fields to the views with ids rc_nice_list and fab_to_top in the
 * given root, and clears them on unbind.
 */
package com.zallevik.tpbook.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

public class BooksNiceFragment_ViewBinding implements Unbinder {
    private BooksNiceFragment target;

    @UiThread
    public BooksNiceFragment_ViewBinding(BooksNiceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if either id is missing or its view has another type, so
        // the layout must contain both.
        target.rcNiceList = Utils.findRequiredViewAsType(source, R.id.rc_nice_list, "field 'rcNiceList'", ScrollRefreshRecyclerView.class);
        target.fab_to_top = Utils.findRequiredViewAsType(source, R.id.fab_to_top, "field 'fab_to_top'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BooksNiceFragment target = this.target;
        // A second unbind throws, because the first one drops target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcNiceList = null;
        target.fab_to_top = null;
    }
}
