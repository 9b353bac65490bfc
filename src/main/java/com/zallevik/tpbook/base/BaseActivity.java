/*
 * Gives every screen one creation and teardown sequence plus shared UI helpers. onCreate applies
 * the theme, sets the layout, binds views, builds the presenter, starts the push agent and calls
 * initSome last, so subclasses can use views and the presenter there. onDestroy disposes
 * subscriptions, dismisses the loading dialog and detaches the presenter before the platform
 * teardown. The loading, toast and permission helpers can be called from background callbacks
 * because their UI work goes through runOnUiThread, and permission results come back through the
 * two abstract callbacks.
 */
package com.zallevik.tpbook.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.umeng.message.PushAgent;
import com.yanzhenjie.permission.AndPermission;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.presenters.BasePresenter;
import com.zallevik.tpbook.utils.AlertDialogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有界面的基类：布局、ButterKnife、presenter、推送、工具栏、权限、加载框。
 * 这里不能有 @BindView/@OnClick，子类的 *_ViewBinding 直接实现 Unbinder。
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * Built once per onCreate, right after view binding. It may be null if createPresenter returns
     * null, which is why onDestroy checks it.
     */
    protected P mPresenter;
    protected PushAgent mPushAgent;
    /**
     * Created lazily by addSubscription, then disposed and cleared in onDestroy, so every
     * subscription added here ends with the screen.
     */
    private CompositeDisposable mDisposable;
    /**
     * Read and written only inside runOnUiThread blocks and in onDestroy, all on the main thread,
     * so it needs no locking.
     */
    private SweetAlertDialog mLoadingDialog;

    protected abstract P createPresenter();

    /**
     * Layout resource id passed to setContentView. The layout must contain every id the subclass
     * binds, or binding fails in onCreate.
     */
    protected abstract int bindContent();

    /**
     * Runs last in onCreate, when views, mPresenter and mPushAgent are all set.
     */
    protected abstract void initSome();

    /**
     * Receives the requestCode given to reqPermission. It may run synchronously inside
     * reqPermission when nothing needs to be asked.
     */
    public abstract void onPermissionSucceed(int requestCode);

    /**
     * Takes no requestCode, so a subclass that makes several requests cannot tell which one
     * failed.
     */
    public abstract void onPermissonFail();

    /**
     * 在 super.onCreate 之前调用，用于 setTheme
     */
    protected void initTheme() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks up the bound ids in the content view set
        // here.
        setContentView(bindContent());
        // 不解绑：倒计时等回调在界面关闭后仍会访问绑定的控件
        ButterKnife.bind(this);
        // Created after binding, so the presenter starts with the screen's views already in place.
        mPresenter = createPresenter();
        mPushAgent = PushAgent.getInstance(this);
        // Runs on every activity creation, not only on the first screen.
        mPushAgent.onAppStart();
        initSome();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed first so pending results stop reaching the view. The dialog
        // is dismissed next so its window does not outlive the activity, then the presenter is
        // detached, and super.onDestroy runs last.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Disposables are held until onDestroy; adding one never disposes earlier ones.
     */
    protected void addSubscription(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    /**
     * 可在任意线程调用（JS 回调线程、后台回调）
     */
    public void toastShow(String msg) {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    public void showLoading(String message) {
        // Any dialog still showing is dismissed before a new one is requested, so two calls in a
        // row leave only the newest one referenced.
        runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = AlertDialogUtil.loadingDialog(this, message);
        });
    }

    public void hideLoading() {
        // With no dialog open, this only clears the reference.
        runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        });
    }

    /**
     * 工具栏：返回键关闭界面，标题写在 toolbar_title 中。不动 toolbar_img。
     */
    public void initToolBar(String title) {
        // The layout must contain toolbar and toolbar_title. Otherwise findViewById returns null
        // and the following calls throw.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        // The action bar title is blanked so that only toolbar_title shows the text.
        getSupportActionBar().setTitle("");
        TextView tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText(title);
    }

    /**
     * 带右侧图标的工具栏，图标放在 toolbar_img 上（ImageView 设图片，其他 View 设背景）
     */
    public void initToolBar(String title, View.OnClickListener onRight, @DrawableRes int rightIcon) {
        initToolBar(title);
        // An ImageView gets the icon as its image, and any other view type gets it as its
        // background. The view is then made visible, because the one-argument overload leaves it
        // as the layout defines.
        View right = findViewById(R.id.toolbar_img);
        if (right instanceof ImageView) {
            ((ImageView) right).setImageResource(rightIcon);
        } else {
            right.setBackgroundResource(rightIcon);
        }
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(onRight);
    }

    /**
     * 网页工具栏：返回 -> onBack，关闭（toolbar_close） -> onClose，toolbar_img -> onShare，img_refresh/tv_tip（转码） -> onChange
     */
    public void initToolBarForWeb(String url, WebTitleListener listener) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Back goes to the listener instead of calling finish(), so the caller decides whether to
        // step back within the page or leave.
        toolbar.setNavigationOnClickListener(v -> listener.onBack());
        TextView tvTitle = findViewById(R.id.toolbar_title);
        // The url argument is shown as the title text.
        tvTitle.setText(url);
        View close = findViewById(R.id.toolbar_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> listener.onClose());
        // Unlike the icon overload, this one leaves toolbar_img with the visibility set in the
        // layout; only its click is wired.
        findViewById(R.id.toolbar_img).setOnClickListener(v -> listener.onShare());
        // Both the refresh image and tv_tip trigger onChange.
        findViewById(R.id.img_refresh).setOnClickListener(v -> listener.onChange());
        findViewById(R.id.tv_tip).setOnClickListener(v -> listener.onChange());
    }

    /**
     * Callbacks for initToolBarForWeb, each invoked on the main thread from a click listener.
     */
    public interface WebTitleListener {
        void onShare();

        void onClose();

        void onBack();

        void onChange();
    }

    /**
     * 全部已授权（或 6.0 以下）回调 onPermissionSucceed，否则 onPermissonFail；
     * flag 为 true 时，被永久拒绝则打开应用的权限设置页
     */
    public void reqPermission(int requestCode, boolean flag, String... permissions) {
        // Below Android 6.0 permissions are granted at install, and when all are already granted
        // no dialog is needed. In either case success is reported synchronously, before this
        // method returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AndPermission.hasPermissions(this, permissions)) {
            onPermissionSucceed(requestCode);
            return;
        }
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(granted -> onPermissionSucceed(requestCode))
                .onDenied(denied -> {
                    // denied holds only the refused permissions. hasAlwaysDeniedPermission checks
                    // whether any of them was refused permanently, in which case the system would
                    // not show the dialog again.
                    if (flag && AndPermission.hasAlwaysDeniedPermission(this, denied)) {
                        AndPermission.with(this).runtime().setting().start(requestCode);
                    }
                    // Called even when the settings page was just opened, so the subclass sees a
                    // failure before the user comes back from settings.
                    onPermissonFail();
                })
                .start();
    }

    /**
     * 创建并立即显示弹窗（可获取焦点、点外部关闭）。底部弹窗全宽，其他宽度随内容；
     * View.inflate(ctx, id, null) 的根布局宽高不生效，可用 minWidth
     */
    public PopupWindow PopUpWin(View view, int gravity) {
        // Compares gravity for exact equality. Gravity.BOTTOM alone gives full width, while a
        // combination such as BOTTOM | CENTER_HORIZONTAL is not equal and gets WRAP_CONTENT.
        int width = gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The last argument makes the popup focusable, so back presses and key input reach the
        // popup before the activity.
        PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is what lets outside taps dismiss the window on older Android
        // versions; transparent keeps the content's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The decor view only supplies the window token. The position comes from gravity, with
        // zero offsets.
        popupWindow.showAtLocation(getWindow().getDecorView(), gravity, 0, 0);
        return popupWindow;
    }
}
