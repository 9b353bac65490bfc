/*
 * Binds the eight views of the share layout to ShareDialog's fields by id, casting each to its
 * declared type and throwing immediately if an id is absent or names a view of another class. It
 * sets no listeners; ShareDialog wires its own clicks after binding.
 */
package com.zallevik.tpbook.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        // Views are resolved from the window's decor view, so the dialog's content must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        target.imgWeixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'imgWeixin'", ImageView.class);
        target.imgWxPyq = Utils.findRequiredViewAsType(source, R.id.img_wx_pyq, "field 'imgWxPyq'", ImageView.class);
        target.imgQq = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQq'", ImageView.class);
        target.imgSina = Utils.findRequiredViewAsType(source, R.id.img_sina, "field 'imgSina'", ImageView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.shareLlMenu = Utils.findRequiredViewAsType(source, R.id.share_ll_menu, "field 'shareLlMenu'", LinearLayout.class);
        target.imgToutiao = Utils.findRequiredViewAsType(source, R.id.img_toutiao, "field 'imgToutiao'", ImageView.class);
        target.imgQqzone = Utils.findRequiredViewAsType(source, R.id.img_qqzone, "field 'imgQqzone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind throws here; the first call nulls all eight fields, so any later use of
        // them fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgWeixin = null;
        target.imgWxPyq = null;
        target.imgQq = null;
        target.imgSina = null;
        target.tvCancel = null;
        target.shareLlMenu = null;
        target.imgToutiao = null;
        target.imgQqzone = null;
    }
}
