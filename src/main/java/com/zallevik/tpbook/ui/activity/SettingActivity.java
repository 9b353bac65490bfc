/*
 * Settings screen that shows login state, cache size and any pending update, and lets the user
 * toggle automatic transcoding, clear the cache, check for updates, open the about page, and log
 * in or out. initSome registers an UpdateReceiver and then builds the UI; onDestroy unregisters
 * the receiver. The update check goes through MainPresenter and comes back in getDataSuccess. That
 * method saves the result in the "update" preferences, the same entry initUI reads, and then
 * either shows a popup or broadcasts UPDATE_ACTION. Login state lives both in the BaseService
 * singleton and in the "login_info" preferences, and quit resets the two together.
 */
package com.zallevik.tpbook.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.mvp.model.response.UpdateBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.update.UpdateReceiver;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.CleanMessageUtil;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity<MainPresenter> implements IMainView {

    /**
     * Requested with code 11 from the update popup when either storage permission is missing;
     * onPermissionSucceed matches that code.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    @BindView(R.id.check_flag)
    Button checkFlag;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.img_need_update)
    ImageView imgNeedUpdate;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.quit_or_login)
    TextView quitOrLogin;
    /**
     * Last known update response, read from preferences in initUI and replaced in getDataSuccess;
     * showUpdateInfo reads its data, so it must be set before the popup opens.
     */
    private UpdateBean model;
    /**
     * Formatted cache size measured once in initUI; the clean-cache toast reports this value
     * rather than measuring again.
     */
    private String cacheSize = "";

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_setting;
    }

    @Override
    protected void initSome() {
        // boundReceiver unregisters before registering, so calling initSome again still leaves one
        // receiver registered.
        boundReceiver();
        initUI();
    }

    private void initUI() {
        initToolBar("设置");
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        // The same TextView serves as both the logout and the login entry; onClick checks isLogin
        // again rather than reading this label.
        if (BaseService.getInstance().isLogin) {
            quitOrLogin.setText("退出");
        } else {
            quitOrLogin.setText("登录");
        }
        // A failure while measuring the cache is printed and leaves the size label at its layout
        // text and cacheSize empty.
        try {
            cacheSize = CleanMessageUtil.getTotalCacheSize(this);
            tvCacheSize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the update response saved by getDataSuccess here or on the splash screen; a
        // missing entry, a parse failure or a response without data leaves the version label and
        // update badge in their layout state.
        SharedPreferences sharedPreferences = getSharedPreferences("update", MODE_PRIVATE);
        String updateJson = sharedPreferences.getString("up", "");
        try {
            model = new Gson().fromJson(updateJson, UpdateBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model != null && model.data != null) {
            // Only needUpdate == 1 reveals the version text and the update badge, e.g. appVersion
            // "2.1" is shown as "版本2.1".
            if (model.data.getNeedUpdate() == 1) {
                tvVersion.setVisibility(View.VISIBLE);
                tvVersion.setText("版本" + model.data.getAppVersion());
                imgNeedUpdate.setVisibility(View.VISIBLE);
            }
        }
        // The switch's selected state mirrors BaseService.isAutoZM, which the splash screen loads
        // from the "auto_change" preference with default true.
        checkFlag.setSelected(BaseService.getInstance().isAutoZM);
        checkFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning transcoding off needs confirmation in a dialog, while turning it on
                // takes effect at once. Both paths update the button, the singleton flag and the
                // stored preference together, so the next launch reads the same value.
                if (BaseService.getInstance().isAutoZM) {
                    AlertDialogUtil.baseDialogWithConfirmAndCancel(SettingActivity.this, "请确认", "关闭自动转码之后，您所阅读的书籍将直接在原网页中显示，大大降低阅读体验！", new AlertDialogUtil.DialogListener() {
                        @Override
                        public void onSure(SweetAlertDialog dialog) {
                            checkFlag.setSelected(false);
                            BaseService.getInstance().isAutoZM = false;
                            SharedPreferencesUtil.getInstance().putBoolean("auto_change", false);
                        }
                    });
                } else {
                    checkFlag.setSelected(true);
                    BaseService.getInstance().isAutoZM = true;
                    SharedPreferencesUtil.getInstance().putBoolean("auto_change", true);
                }
            }
        });
    }

    /**
     * Runs when the storage permissions requested from the update popup are granted; code 11 is
     * the one passed to reqPermission in showUpdateInfo.
     */
    @Override
    public void onPermissionSucceed(int requestCode) {
        if (requestCode == 11) {//版本更新检查“权限观察”
            sendBroadcast(new Intent(UpdateReceiver.UPDATE_ACTION));
        }
    }

    /**
     * A denied permission request ends with an error dialog and no update broadcast.
     */
    @Override
    public void onPermissonFail() {
        AlertDialogUtil.errorDialog(this, "提示", "未授权！");
    }

    @Override
    public void getDataSuccess(Object o) {
        if (o instanceof UpdateBean) {
            UpdateBean model = (UpdateBean) o;
            // Status 0 means a usable response: it is saved as JSON under "update"/"up" for initUI
            // and the splash screen, and kept in this.model for showUpdateInfo. Any other status
            // shows message and details joined by a comma.
            if (model.getStatus() == 0) {
                SharedPreferences sharedPreferences = getSharedPreferences("update", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("up", new Gson().toJson(o));
                editor.commit();
                this.model = model;
                /**
                 * 出现升级提示框；已是最新版本时直接交给更新广播提示
                 */
                if (model.data.getNeedUpdate() == 1) {
                    showUpdateInfo(this);
                } else {
                    sendBroadcast(new Intent(UpdateReceiver.UPDATE_ACTION));
                }
            } else {
                toastShow(model.getMessage() + "," + model.getDetails());
            }
        }
    }

    /**
     * Builds a centered popup showing the update note from model, so it must only run after model
     * is set. The update button (id btn_login) dismisses the popup and then either broadcasts or
     * asks for permissions first.
     */
    private void showUpdateInfo(Context context) {
        View view = View.inflate(context, R.layout.pop_update_info, null);
        TextView tvUpdateInfo = view.findViewById(R.id.tv_update_info);
        Button btnUpdate = view.findViewById(R.id.btn_login);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = PopUpWin(view, Gravity.CENTER);
        tvUpdateInfo.setText(model.data.getUpdateNote());
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                /**
                 * 动态权限检查
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Both read and write must be granted; if either is missing, the pair is
                    // requested and onPermissionSucceed sends the broadcast. Below Android 6.0
                    // permissions are granted at install, so the else branch broadcasts directly.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        sendBroadcast(new Intent(UpdateReceiver.UPDATE_ACTION));
                    } else {
                        reqPermission(11, false, PERMISSIONS_STORAGE);
                    }
                } else {
                    sendBroadcast(new Intent(UpdateReceiver.UPDATE_ACTION));
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Receiver and filter for UPDATE_ACTION, kept so unRegisterBroadcast removes the same instance
     * that was registered.
     */
    private UpdateReceiver mUpdateReceiver;
    private IntentFilter mIntentFilter;

    private void boundReceiver() {
        unRegisterBroadcast();
        registerBroadcast();
    }

    private void registerBroadcast() {
        // Built with the argument true, whereas the splash screen's receiver uses the no-argument
        // constructor.
        mUpdateReceiver = new UpdateReceiver(true);
        mIntentFilter = new IntentFilter(UpdateReceiver.UPDATE_ACTION);
        registerReceiver(mUpdateReceiver, mIntentFilter);
    }

    private void unRegisterBroadcast() {
        // On the first call mUpdateReceiver is still null; any exception from unregisterReceiver
        // is caught and printed, so boundReceiver and onDestroy carry on.
        try {
            unregisterReceiver(mUpdateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Click handler wired by SettingActivity_ViewBinding for the four rows; the switch on the view
     * id picks the action.
     */
    @OnClick({R.id.ll_check_version, R.id.ll_clean_cache, R.id.ll_about, R.id.quit_or_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_version:
                // The presenter answers through getDataSuccess or getDataFail.
                mPresenter.checkUpdate(this);
                break;
            case R.id.ll_clean_cache:
                // The toast reports the size measured when the screen opened, and the label is set
                // to "0.00MB" without measuring again.
                CleanMessageUtil.clearAllCache(this);
                toastShow("清除了" + cacheSize + "缓存");
                tvCacheSize.setText("0.00MB");
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.quit_or_login:
                if (BaseService.getInstance().isLogin) {
                    // Logout needs confirmation. deleteAlias runs before quit because quit clears
                    // the "login_info" entry that deleteAlias reads the user id from.
                    AlertDialogUtil.baseDialogWithConfirmAndCancel(this, "请确认", "是否退出当前账号?", new AlertDialogUtil.DialogListener() {
                        @Override
                        public void onSure(SweetAlertDialog dialog) {
                            deleteAlias();
                            quit();
                        }
                    });
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 取消别名
     */
    private void deleteAlias() {
        // A missing id falls back to 0, so the alias "0" of type "id" is the one removed; the
        // result callback ignores the outcome.
        SharedPreferences spf = this.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        int userId = spf.getInt("id", 0);
        mPushAgent.deleteAlias("" + userId, "id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

            }
        });
    }

    /**
     * 用户退出，发送通知
     */
    private void quit() {
        // Resets login state in both the singleton and storage; clearing "login_info" removes the
        // token the splash screen uses to restore a session.
        BaseService.getInstance().isLogin = false;
        SharedPreferences sharedPreferences = getSharedPreferences("login_info", MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();

        // Replaces the bearer token with an HTTP Basic value built from clientId and clientSecret,
        // and clears the refresh token.
        BaseService.getInstance().accessToken = "Basic " + BaseService.jdkBase64Encoder(BaseService.getInstance().clientId + ":" + BaseService.getInstance().clientSecret);
        BaseService.getInstance().reToken = "";
        // Subscribers to the "quit" message learn of the logout before this screen finishes.
        EventBus.getDefault().post(new EventMsg("quit"));
        //友盟账号登出
        MobclickAgent.onProfileSignOff();
        // A second alias removal, keyed on BaseService.userId this time, whose result is logged.
        mPushAgent.deleteAlias("" + BaseService.getInstance().userId, "id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("取消绑定别名", message + "," + isSuccess);
            }
        });
        finish();
    }

    @Override
    public void getDataFail(String error) {

    }

    /**
     * Unregisters the update receiver so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcast();
    }
}
