/*
 * Mirrors the activity base for fragments, but ties resources to the fragment's view rather than
 * to the fragment. onCreateView inflates the layout, binds views and creates a presenter.
 * onDestroyView releases all of them, so a fragment returning from the back stack gets a fresh
 * binding and presenter each time. The UI helpers go through mActivity, which exists only after
 * onAttach.
 */
package com.zallevik.tpbook.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallevik.tpbook.mvp.presenters.BasePresenter;
import com.zallevik.tpbook.utils.AlertDialogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类：onCreateView 中加载布局、ButterKnife 绑定并创建 presenter，
 * onDestroyView 中成对释放。子类在 onViewCreated（先调 super）里初始化。
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P mvpPresenter;
    /**
     * Set in onAttach and never cleared. The toast, loading and popup helpers dereference it, so
     * they can only be used after attachment.
     */
    protected Activity mActivity;
    /**
     * Held so onDestroyView can clear the bound fields, then nulled so a second teardown does not
     * unbind twice.
     */
    private Unbinder mUnbinder;
    private CompositeDisposable mDisposable;
    private SweetAlertDialog mLoadingDialog;

    protected abstract int provideContentViewId();

    protected abstract P createPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // getActivity() is non-null here because the fragment has just been attached.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(provideContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, root);
        // Created per view, so it is replaced whenever the view is recreated.
        mvpPresenter = createPresenter();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Released in order: subscriptions first so no result lands on views about to be cleared,
        // then the dialog, then the presenter, with the view bindings last.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        if (mUnbinder != null) {
            // After unbind the @BindView fields are null, so callbacks that run later must not
            // touch them.
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    protected void addSubscription(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    public void toastShow(String msg) {
        // Posts through the host activity. Before onAttach, mActivity is null and this call
        // throws.
        mActivity.runOnUiThread(() -> Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show());
    }

    public void showLoading(String message) {
        // Same replace-then-show rule as the activity: any visible dialog is dismissed before
        // another is requested.
        mActivity.runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = AlertDialogUtil.loadingDialog(mActivity, message);
        });
    }

    public void hideLoading() {
        mActivity.runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        });
    }

    /**
     * 创建并立即显示弹窗（可获取焦点、点外部关闭）。底部弹窗全宽，其他宽度随内容；
     * View.inflate(ctx, id, null) 的根布局宽高不生效，可用 minWidth
     */
    public PopupWindow PopUpWin(View view, int gravity) {
        // Same sizing rule as the activity version: only an exact Gravity.BOTTOM gives full width.
        int width = gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored on the host activity's decor view, because a fragment has no window of its own.
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), gravity, 0, 0);
        return popupWindow;
    }
}
