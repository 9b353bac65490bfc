/*
 * Butterknife binding for CategoryActivity. The constructor finds the two category grids by id and
 * assigns them to gvBoy and gvGirl. unbind clears both fields and the stored activity, after which
 * another unbind throws.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class CategoryActivity_ViewBinding implements Unbinder {
    private CategoryActivity target;

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target) {
        // With no root given, the decor view of the activity's window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        this.target = target;

        // A missing id, or a view that is not a RecyclerView, throws here with the field name in
        // the message.
        target.gvBoy = Utils.findRequiredViewAsType(source, R.id.gv_boy, "field 'gvBoy'", RecyclerView.class);
        target.gvGirl = Utils.findRequiredViewAsType(source, R.id.gv_girl, "field 'gvGirl'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryActivity target = this.target;
        // The null target marks an earlier unbind, so the bindings cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvBoy = null;
        target.gvGirl = null;
    }
}
