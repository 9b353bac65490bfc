/*
 * A share sheet anchored to the bottom of the screen for a web link. Each platform button hands
 * the UMWeb given at construction, together with the chosen platform, to the Umeng ShareAction,
 * and results go to the caller's listener. The imgToutiao button is mapped to SMS instead. SMS
 * skips ShareAction and opens a messaging app with a fixed message body.
 */
package com.zallevik.tpbook.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevik.tpbook.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends Dialog {

    @BindView(R.id.img_weixin)
    ImageView imgWeixin;
    @BindView(R.id.img_wx_pyq)
    ImageView imgWxPyq;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.img_sina)
    ImageView imgSina;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.share_ll_menu)
    LinearLayout shareLlMenu;


    private Activity mActivity;
    private UMShareListener umShareListener;
    /**
     * The web media is shared unchanged on every platform; nothing in this dialog modifies it.
     */
    private UMWeb umWeb;
    @BindView(R.id.img_toutiao)
    ImageView imgToutiao;
    @BindView(R.id.img_qqzone)
    ImageView imgQqzone;

    public ShareDialog(@NonNull Activity activity, UMShareListener umShareListener, UMWeb umWeb) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
        this.umShareListener = umShareListener;
        this.umWeb = umWeb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);


        setUpWindow();
        initClick();
    }

    private void setUpWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Full width, wrapped height and pinned to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    private void initClick() {
        // Each platform button dismisses the dialog right after its share has been started.
        imgWeixin.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.WEIXIN);
            dismiss();
        });
        imgWxPyq.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.WEIXIN_CIRCLE);
            dismiss();
        });
        imgQq.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.QQ);
            dismiss();
        });
        imgToutiao.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.SMS);
            dismiss();
        });
        imgQqzone.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.QZONE);
            dismiss();
        });
        imgSina.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.SINA);
            dismiss();
        });
        tvCancel.setOnClickListener(view -> dismiss());
    }

    private void shareWithType(SHARE_MEDIA type) {
        // SMS is handled before ShareAction is reached, so umShareListener is never called for
        // this branch.
        if (type.equals(SHARE_MEDIA.SMS)) {
            Uri smsToUri = Uri.parse("smsto:");
            Intent shareIntent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
            shareIntent.putExtra("sms_body", "快来下载免费看小说的神器，全场免费！无广告！界面清爽！不油腻！链接地址：https://xs.novelapp.example/newH5/story.html");
            // Request code 1002 is delivered to the activity's onActivityResult, not to this
            // dialog.
            mActivity.startActivityForResult(shareIntent, 1002);
        } else {
            // The other five platforms (WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and SINA) share the web
            // media and report their results through umShareListener.
            new ShareAction(mActivity).setPlatform(type)
                    .withMedia(umWeb)
                    .setCallback(umShareListener)
                    .share();
        }
    }

}
