/*
 * Splash screen that restores saved login and preference state, plays a chain of four image
 * animations, then checks for updates before opening TPMainActivity. initSome registers an
 * UpdateReceiver and an EventBus subscription, loads state from preferences and starts the first
 * animation. Each animation's end starts the next, and the last one triggers the update check. The
 * check's outcome, a 5-second fallback, a denied permission or an "init" event all lead to init,
 * which opens the main screen after one second. A required update with all permissions granted
 * broadcasts UPDATE_ACTION instead. onDestroy clears pending messages and both registrations.
 */
package com.zallevik.tpbook.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity<MainPresenter> implements IMainView,
        Animation.AnimationListener {
    @BindView(R.id.img_english)
    ImageView imgEnglish;
    @BindView(R.id.img_shua)
    ImageView imgShua;
    @BindView(R.id.img_shu)
    ImageView imgShu;
    @BindView(R.id.img_shenqi)
    ImageView imgShenqi;

    /**
     * Each animation is kept so onAnimationEnd can tell by identity which one finished;
     * shuaAnimation, shuAnimation and shenqiAnimation stay null until their predecessor ends.
     */
    private Animation shuaAnimation = null;
    private Animation shuAnimation = null;
    private Animation shenqiAnimation = null;
    private Animation englishAnimation = null;

    /**
     * 权限设置相关
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES"};
    /**
     * Set by any update response or failure, so the 5-second fallback after the animation skips
     * its own init call.
     */
    private boolean canNotToNext;


    /**
     * Any message, whatever its what value, opens the main screen; init sends one with a
     * one-second delay, and onDestroy removes pending ones.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goHome();
        }
    };

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_splash;
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.LoginTheme);
    }

    @Override
    protected void initSome() {
        // The receiver and EventBus subscription are in place before the animations start, and
        // login state is loaded before the main screen can open.
        boundReceiver();
        initStatus();
        isFirstIn();
        initAnim();
    }

    /**
     * 判断是否是第一次进入
     */
    private void isFirstIn() {
        // The first launch finds no stored value and gets the default true; it then stores false,
        // so later launches set isFirst to false.
        SharedPreferences sharedPreferences = getSharedPreferences("is_first_in", MODE_PRIVATE);
        boolean isFirstIn = sharedPreferences.getBoolean("is_first_in_status", true);
        if (!isFirstIn) {
            BaseService.getInstance().isFirst = false;
        } else {
            BaseService.getInstance().isFirst = true;
            sharedPreferences.edit().putBoolean("is_first_in_status", false).commit();
        }
    }

    /**
     * Only the English image is made visible here; its fade-in begins when the view is drawn, and
     * its end handler reveals the next image. Fill-after keeps each image at its final frame.
     */
    private void initAnim() {
        imgEnglish.setVisibility(View.VISIBLE);
        englishAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        englishAnimation.setFillEnabled(true);
        englishAnimation.setFillAfter(true);
        imgEnglish.setAnimation(englishAnimation);
        englishAnimation.setAnimationListener(this);
    }

    private void initStatus() {
        //检查登陆态
        SharedPreferences sharedPreferences = getSharedPreferences("login_info", MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        String tToken = sharedPreferences.getString("t_token", "");
        String phoneNumber = sharedPreferences.getString("phone", "");
        int userId = sharedPreferences.getInt("id", 0);
        // A token of at least two characters counts as a saved session, e.g. "ab" sets accessToken
        // to "bearer ab"; otherwise the BaseService login fields are left as they are.
        if (token != null && !token.equals("") && token.length() > 1) {
            BaseService.getInstance().isLogin = true;
            BaseService.getInstance().accessToken = "bearer " + token;
            BaseService.getInstance().reToken = tToken;
            BaseService.getInstance().phone = phoneNumber;
            BaseService.getInstance().userId = userId;
        }

        //自动转码
        BaseService.getInstance().isAutoZM = SharedPreferencesUtil.getInstance().getBoolean("auto_change", true);
    }


    private UpdateReceiver mUpdateReceiver;

    /**
     * unRegisterBroadcast skips the call while no receiver exists yet.
     */
    private void boundReceiver() {
        unRegisterBroadcast();
        registerBroadcast();
        //绑定订阅对象
        EventBus.getDefault().register(this);
    }

    private void registerBroadcast() {
        mUpdateReceiver = new UpdateReceiver();
        IntentFilter mIntentFilter = new IntentFilter(UpdateReceiver.UPDATE_ACTION);
        registerReceiver(mUpdateReceiver, mIntentFilter);
    }

    private void unRegisterBroadcast() {
        try {
            if (mUpdateReceiver != null) {
                unregisterReceiver(mUpdateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before its delayed messages fire does not open the main screen.
        handler.removeCallbacksAndMessages(null);
        if (mUpdateReceiver != null) {
            unRegisterBroadcast();
        }
        //解除绑定订阅对象
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void getDataSuccess(Object o) {
        // Any response, even one that is not an UpdateBean, marks the check as answered so the
        // 5-second fallback in onAnimationEnd does nothing.
        canNotToNext = true;
        if (o instanceof UpdateBean) {
            UpdateBean model = (UpdateBean) o;
            if (model.getStatus() == 0) {
                SharedPreferences sharedPreferences = getSharedPreferences("update", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("up", new Gson().toJson(o));
                editor.commit();
                // Only a successful response that needs an update and has mustFlag 1 holds
                // startup. Then all three permissions must be granted to broadcast UPDATE_ACTION,
                // or they are requested with code 11. This branch does not call init, so leaving
                // the screen goes through onRequestPermissionsResult or an "init" event.
                if (model.data != null && model.data.getNeedUpdate() == 1 && model.data.getMustFlag() == 1) {
                    if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, "android.permission.REQUEST_INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED
                            ) {
                        sendBroadcast(new Intent(UpdateReceiver.UPDATE_ACTION));
                    } else {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 11);
                    }
                } else {
                    init();
                }
            } else {
                init();
            }
        } else {
            init();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks all three permissions instead of reading grantResults; if any is still
        // missing, startup goes on to the main screen without the update broadcast.
        if (requestCode == 11) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, "android.permission.REQUEST_INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED
                    ) {
                sendBroadcast(new Intent(UpdateReceiver.UPDATE_ACTION));
            } else {
                init();
            }
        }
    }

    /**
     * Opens the main screen one second later through the handler.
     */
    private void init() {
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * A failed check also disables the fallback and continues after the usual one-second delay.
     */
    @Override
    public void getDataFail(String error) {
        canNotToNext = true;
        init();
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    private void goHome() {
        startActivity(new Intent(this, TPMainActivity.class));
        finish();
    }

    /**
     * 事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMsg msg) {
        // An "init" message continues startup, while "out" closes this screen and then ends the
        // process with System.exit(0). Other messages are ignored.
        if (msg.getMsg().equals("init")) {
            init();
        } else if (msg.getMsg().equals("out")) {
            finish();
            System.exit(0);
        }
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // The chain runs by identity: the English fade-in ends and shua slides in from the left,
        // shua ends and shu slides in from the left, shu ends and shenqi slides in from the right.
        // shenqiAnimation matches no branch, so its end falls through to the final branch.
        if (animation == shuaAnimation) {
            imgShu.setVisibility(View.VISIBLE);
            shuAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
            shuAnimation.setFillEnabled(true);
            shuAnimation.setFillAfter(true);
            imgShu.setAnimation(shuAnimation);
            shuAnimation.setAnimationListener(this);
            Log.e("动画加载1", "sucess");
        } else if (animation == shuAnimation) {
            imgShenqi.setVisibility(View.VISIBLE);
            shenqiAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
            shenqiAnimation.setFillEnabled(true);
            shenqiAnimation.setFillAfter(true);
            imgShenqi.setAnimation(shenqiAnimation);
            shenqiAnimation.setAnimationListener(this);
            Log.e("动画加载2", "sucess");
        } else if (animation == englishAnimation) {
            imgShua.setVisibility(View.VISIBLE);
            shuaAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
            shuaAnimation.setFillEnabled(true);
            shuaAnimation.setFillAfter(true);
            imgShua.setAnimation(shuaAnimation);
            shuaAnimation.setAnimationListener(this);
            Log.e("动画加载4", "sucess");
        } else {
            Log.e("动画加载完成", "sucess");
            // Starts the update check. If no answer arrives within 5 seconds, startup continues
            // anyway; success and getDataFail continue at once.
            mPresenter.checkUpdate(this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!canNotToNext) {
                        init();
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
