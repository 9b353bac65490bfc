/*
 * Binds the fragment's grid field to the RecyclerView with id rv_content in the given root and
 * clears it on unbind. A missing or mistyped view fails at bind time, and a second unbind throws.
 */
package com.zallevik.tpbook.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class CategoryTypeFragment_ViewBinding implements Unbinder {
    private CategoryTypeFragment target;

    @UiThread
    public CategoryTypeFragment_ViewBinding(CategoryTypeFragment target, View source) {
        this.target = target;

        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_content = null;
    }
}
