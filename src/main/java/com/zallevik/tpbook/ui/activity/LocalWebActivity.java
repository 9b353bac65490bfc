/*
 * Shows a privacy statement page bundled in the app's assets, reusing the web page screen's
 * layout. That layout's refresh icon, tip and toolbar image are hidden, and back presses step
 * through the page history before leaving.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.widget.ProgressWebView;

public class LocalWebActivity extends BaseActivity<MainPresenter> implements IMainView {


    @BindView(R.id.web_view)
    ProgressWebView webView;
    @BindView(R.id.img_refresh)
    ImageView img_refresh;
    @BindView(R.id.toolbar_img)
    ImageView toolbar_img;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initToolBar("隐私声明");
        // These views come from the shared aty_forweb layout and have no use on a static page.
        img_refresh.setVisibility(View.GONE);
        tv_tip.setVisibility(View.GONE);
        toolbar_img.setVisibility(View.GONE);
        webView.initWebView();
        webView.loadUrl("file:///android_asset/mzsm.html");
    }


    @Override
    protected int bindContent() {
        return R.layout.aty_forweb;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while an earlier page exists; otherwise default handling closes
        // the screen.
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
