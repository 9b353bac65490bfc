/*
 * Opens a web page in a progress web view with a toolbar for sharing, closing, going back and
 * switching to the app's reader. initSome reads the page address and flags from the intent extras,
 * shows or hides the refresh icon and tip, attaches a script bridge, loads the page and wires the
 * toolbar callbacks. Sharing may first pass through a permission request whose success callback
 * builds the share content. Back presses walk the page history before leaving.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.Constant;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.view.ShareDialog;
import com.zallevik.tpbook.widget.ProgressWebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.jsoup.internal.StringUtil;

public class ForWebActivity extends BaseActivity<MainPresenter> implements IMainView {

    private String url = "http://www.xxbqg5200.com/shu/20963/15165075.html";
    @BindView(R.id.web_view)
    ProgressWebView webView;
    @BindView(R.id.img_refresh)
    ImageView img_refresh;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Set from the "isAuto" extra; when true the refresh icon and tip are shown and the change
     * action offers the reader.
     */
    boolean icAuto;
    boolean isCollected;
    /**
     * Handed to ReadActivity; stays null when the "extra_coll_book" extra is absent.
     */
    CollBookBean collBookBean;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        // Each extra is read only when present, so missing keys keep the defaults: the preset
        // address, false flags and a null book.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("url")) {
                url = getIntent().getExtras().getString("url");
            }
            if (getIntent().getExtras().containsKey("extra_is_collected")) {
                isCollected = getIntent().getExtras().getBoolean("extra_is_collected");
            }
            if (getIntent().getExtras().containsKey("isAuto")) {
                icAuto = getIntent().getExtras().getBoolean("isAuto");
            }
            if (getIntent().getExtras().containsKey("extra_coll_book")) {
                collBookBean = getIntent().getExtras().getParcelable("extra_coll_book");
            }
        }
        if (!icAuto) {
            img_refresh.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
        } else {
            img_refresh.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
        }
        // The bridge is added before loading, so page scripts can reach "AndroidWebView" from the
        // first load.
        webView.initWebView();
        webView.addJavascriptInterface(new JavaImp(this), "AndroidWebView");
        webView.loadUrl(url);
        initToolBarForWeb(url, new WebTitleListener() {
            @Override
            public void onShare() {
                // Below Android 6 (M) sharing starts at once. Android 6 to 9 (P) requests
                // SharePermissionList, and later versions request SharePermissionList10; success
                // returns through onPermissionSucceed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        reqPermission(1, true, Constant.SharePermissionList10);
                    } else {
                        reqPermission(1, true, Constant.SharePermissionList);
                    }
                } else {
                    shareApp();
                }
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onBack() {
                // Closes only when no earlier page remains in the history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }

            @Override
            public void onChange() {
                // Confirming saves "auto_change" as true, sets isAutoZM on the shared service,
                // opens ReadActivity with the book and collected flag, then closes this page.
                // Cancelling leaves the page open.
                if (icAuto) {
                    AlertDialogUtil.baseDialogWithConfirmAndCancel(ForWebActivity.this, "转码阅读",
                            "体验更好的阅读方式，确认则默认开启转码阅读", dialog -> {
                                SharedPreferencesUtil.getInstance().putBoolean("auto_change", true);
                                BaseService.getInstance().isAutoZM = true;
                                ReadActivity.startActivity(ForWebActivity.this, collBookBean, isCollected, true);
                                finish();
                            });
                } else {
                    toastShow("非转码地址");
                }
            }
        });
    }

    class JavaImp {//JS回调接口
        private Context mContext;

        public JavaImp(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void pushData(String msg) {
            toastShow(msg);
        }

        @JavascriptInterface
        public void pushToJS(String msg) {  //由JS调用
            toastShow(msg);
        }
    }

    /**
     * Reports each share outcome as a short toast; the failure toast appends the error message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ForWebActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ForWebActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ForWebActivity.this, "取消了", Toast.LENGTH_SHORT).show();
        }
    };

    final void shareApp() {
        UMImage thumb = new UMImage(ForWebActivity.this, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("https://share.example/newH5/story.html");
        // Uses the customer's WeChat nickname when customer info exists and the nickname is not
        // blank, otherwise a fixed generic name; the title is that name plus fixed text.
        String uName = BaseService.getInstance().custInfo != null && !StringUtil.isBlank(BaseService.getInstance().custInfo.getWechatNick()) ? BaseService.getInstance().custInfo.getWechatNick() : "您的好友";
        web.setTitle(uName + "赠送您一年VIP");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("每天10万+书迷，都在用刷书神器App免费看小说哦，据说只免费101年，手慢无！");//描述

        // The dialog reports the outcome to shareListener.
        ShareDialog shareDialog = new ShareDialog(ForWebActivity.this, shareListener, web);
        shareDialog.show();
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_forweb;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {
        shareApp();
    }

    @Override
    public void onPermissonFail() {
        toastShow("授权失败");
    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while an earlier page exists; otherwise default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
