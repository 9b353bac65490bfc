/*
 * Looks up the nine views of the share-book layout by id and stores each one, cast to its declared
 * type, in the matching field of ShareBookDialog. It throws at once if any id is missing or
 * belongs to a view of another class. Unlike the sex-choice binding, it attaches no listeners;
 * ShareBookDialog wires its own clicks in initClick after ButterKnife.bind.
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

public class ShareBookDialog_ViewBinding implements Unbinder {
    private ShareBookDialog target;

    @UiThread
    public ShareBookDialog_ViewBinding(ShareBookDialog target) {
        // Uses the decor view, so setContentView has to run first, as it does in onCreate just
        // before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareBookDialog_ViewBinding(ShareBookDialog target, View source) {
        this.target = target;

        target.imgWeixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'imgWeixin'", ImageView.class);
        target.imgWxPyq = Utils.findRequiredViewAsType(source, R.id.img_wx_pyq, "field 'imgWxPyq'", ImageView.class);
        target.imgQq = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQq'", ImageView.class);
        target.imgSina = Utils.findRequiredViewAsType(source, R.id.img_sina, "field 'imgSina'", ImageView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.llShowContent = Utils.findRequiredViewAsType(source, R.id.ll_show_content, "field 'llShowContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareBookDialog target = this.target;
        // Blocks a second unbind; after the first, every bound field on the dialog is null, and
        // using one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgWeixin = null;
        target.imgWxPyq = null;
        target.imgQq = null;
        target.imgSina = null;
        target.tvCancel = null;
        target.imgFace = null;
        target.tvName = null;
        target.tvDetail = null;
        target.llShowContent = null;
    }
}
