/*
 * Butterknife view binding for BooksListDetailActivity. The constructor looks up each view of the
 * activity's layout by id and stores it in the matching field, and unbind clears those fields
 * again. Binding must happen after the layout is set, because the lookups run against the given
 * root view.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class BooksListDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; it is null afterwards, which marks the binding as released.
     */
    private BooksListDetailActivity target;

    @UiThread
    public BooksListDetailActivity_ViewBinding(BooksListDetailActivity target) {
        // With no explicit root, the window's decor view is searched, and it contains the content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BooksListDetailActivity_ViewBinding(BooksListDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.img_face1 = Utils.findRequiredViewAsType(source, R.id.img_face1, "field 'img_face1'", ImageView.class);
        target.img_face2 = Utils.findRequiredViewAsType(source, R.id.img_face2, "field 'img_face2'", ImageView.class);
        target.img_face3 = Utils.findRequiredViewAsType(source, R.id.img_face3, "field 'img_face3'", ImageView.class);
        target.rvBooks = Utils.findRequiredViewAsType(source, R.id.rv_books, "field 'rvBooks'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BooksListDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvInfo = null;
        target.tv_other = null;
        target.tv_delete = null;
        target.img_face1 = null;
        target.img_face2 = null;
        target.img_face3 = null;
        target.rvBooks = null;
    }
}
