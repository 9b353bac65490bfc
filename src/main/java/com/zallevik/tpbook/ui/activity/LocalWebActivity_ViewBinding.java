/*
 * Connects LocalWebActivity's four bound fields to their views in the aty_forweb layout and
 * releases them on unbind. The single-argument constructor searches the activity's decor view, and
 * unbind clears the target first so a repeat call throws.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.widget.ProgressWebView;

public class LocalWebActivity_ViewBinding implements Unbinder {
    private LocalWebActivity target;

    @UiThread
    public LocalWebActivity_ViewBinding(LocalWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalWebActivity_ViewBinding(LocalWebActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type fails during binding,
        // and the quoted text names the field in that error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
        target.img_refresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'img_refresh'", ImageView.class);
        target.toolbar_img = Utils.findRequiredViewAsType(source, R.id.toolbar_img, "field 'toolbar_img'", ImageView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.webView = null;
        target.img_refresh = null;
        target.toolbar_img = null;
        target.tv_tip = null;
    }
}
