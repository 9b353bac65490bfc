/*
 * Runs a login screen that signs in with a phone number and an SMS code, or through QQ or WeChat
 * authorization. Taps in onClick start requests through mPresenter, and each reply returns to
 * getDataSuccess or getDataFail, which branch on the reply's class and status to pick the next
 * step: a code check leads to doLogin or doRegister, a successful registration leads to doLogin,
 * and a third-party reply either logs in with a bound phone or hands param to LoginBindActivity.
 * Between replies, mAccount and mPassword carry values from the server that override the typed
 * fields in doLogin. A successful LoginBean reply saves the session to SharedPreferences and
 * BaseService, registers a push alias, posts login events and closes the screen, while handlerText
 * runs the resend countdown on the code button.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.event.RecommendBookEvent;
import com.zallevik.tpbook.mvp.model.request.WXAuthParam;
import com.zallevik.tpbook.mvp.model.response.LoginBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.model.response.RegisterBean;
import com.zallevik.tpbook.mvp.model.response.SMSResponseBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.internal.StringUtil;

public class LoginActivity extends BaseActivity<MainPresenter> implements IMainView {


    @BindView(R.id.activity_login_account)
    EditText activityLoginAccount;
    @BindView(R.id.activity_login_password)
    EditText activityLoginPassword;
    @BindView(R.id.activity_login_code)
    TextView activityLoginCode;
    @BindView(R.id.activity_login_submit)
    TextView activityLoginSubmit;
    @BindView(R.id.activity_login_qq)
    ImageView activityLoginQq;
    @BindView(R.id.activity_login_wechat)
    ImageView activityLoginWechat;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;

    /**
     * Authorization data from QQ or WeChat, built in onComplete; it stays null until an
     * authorization finishes, is passed to checkCode, supplies the openid used as the password for
     * a bound account, and is forwarded to LoginBindActivity when no phone is bound.
     */
    private WXAuthParam param;

    /**
     * Override for the account field in doLogin, set from a third-party reply's bound phone;
     * savaInfo also prefers it when saving the phone.
     */
    private String mAccount;
    /**
     * Override for the password field in doLogin, set from an openid in a code-check reply or from
     * param.
     */
    private String mPassword;
    /**
     * The server's userCheck flag from the last code check: true routes to doLogin, false to
     * doRegister.
     */
    private boolean checkRegister;

    /**
     * Loading dialog shown on submit; each failure branch dismisses it, and the login reply
     * dismisses it before checking status.
     */
    private SweetAlertDialog dialog;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        // Prefills the account field with the phone that savaInfo last stored in BaseService.
        if (!StringUtil.isBlank(BaseService.getInstance().phone)) {//会记住上次登录的手机号
            activityLoginAccount.setText(BaseService.getInstance().phone);
        }
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.gray_f7));
        // Applied before authWX or authQQ call getPlatformInfo, so that user info is fetched
        // through an authorization step.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_login;
    }

    @Override
    public void getDataSuccess(Object data) {
        if (data instanceof LoginBean) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            LoginBean bean = (LoginBean) data;
            // Status 0 marks success in every branch; savaInfo runs before the events are posted,
            // so BaseService already holds the new token and user id when they go out.
            if (bean.getStatus() == 0) {
                toastShow("登陆成功！");
                savaInfo(bean);
                setAlias("" + bean.getData().getId());
                EventBus.getDefault().post(new EventMsg(1, "login_tag"));
                RxBus.getInstance().post(new RecommendBookEvent(bean.getData().getId()));
                finish();
            } else {
                toastShow(bean.getMessage());
            }
        } else if (data instanceof RegisterBean) {
            RegisterBean bean = (RegisterBean) data;
            if (bean.getStatus() == 0) {
                // The registration succeeded, so the same typed phone and code go straight to
                // login; the loading dialog stays up until the LoginBean reply.
                doLogin();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                toastShow(bean.getMessage());
            }
        } else if (data instanceof SMSResponseBean) {
            SMSResponseBean bean = (SMSResponseBean) data;
            if (bean.getStatus() == 0) {
                // Type 110 is the reply to a code check; any other type is taken as the reply to a
                // send-code request and only shows a toast.
                if (bean.getType() == 110) {//验证码验证的两种情况
                    checkRegister = bean.getData().isUserCheck();
                    if (!StringUtil.isBlank(bean.getData().getOpenid())) {//有密码
                        mPassword = bean.getData().getOpenid();
                    }
                    if (checkRegister) {//已经注册-登陆
                        doLogin();
                    } else {//未注册
                        doRegister();
                    }
                } else {//获取验证码
                    if (bean.getData().isSmsFlag()) {
                        toastShow("短信发送成功");
                    } else {
                        toastShow(bean.getData().getFailMsg());
                    }
                }
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                toastShow(bean.getMessage());
            }

        } else if (data instanceof NormalBean) {
            NormalBean bean = (NormalBean) data;
            if (bean.getStatus() == 0) {
                // Type 120 is the third-party reply; a non-empty data string is taken as the bound
                // phone, and the openid from param becomes the password, so doLogin ignores
                // whatever was typed.
                if (bean.getType() == 120) {
                    if (bean.getData()!=null&&bean.getData().toString().length()>0){//有绑定手机号
                        mPassword = param.getOpenid();
                        mAccount = bean.getData().toString();
                        doLogin();
                    }else {
                        // With no bound phone, the authorization data moves to LoginBindActivity
                        // and this screen closes.
                        startActivity(new Intent(LoginActivity.this,LoginBindActivity.class).putExtra("data", param));
                        finish();
                    }
                }
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                toastShow(bean.getMessage());
            }
        }
    }

    /**
     * Reads only the typed fields, not mAccount or mPassword, and passes null as the third
     * argument.
     */
    private void doRegister() {
        String account = activityLoginAccount.getText().toString().trim();
        String password = activityLoginPassword.getText().toString().trim();
        mPresenter.register(account, password, null);
    }

    @Override
    public void getDataFail(String message) {
        // Every failure shows the same generic message; the message argument is not shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        toastShow("服务异常，请稍后重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        handlerText.removeCallbacksAndMessages(null);
    }


    /**
     * Seconds left on the resend countdown; handlerText puts it back to 60 when the countdown
     * ends.
     */
    int time = 60;

    /**
     * Handles only message 1. Starting at 60 it shows "60s", decrements and reposts itself after
     * 1000 ms; after showing "1s" time is 0, so the next tick restores the resend label, its color
     * and clickability, giving 60 labels over about 60 seconds.
     */
    Handler handlerText = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (time > 0) {
                        activityLoginCode.setText(time + "s");
                        time--;
                        handlerText.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        time = 60;
                        activityLoginCode.setText("重新发送");
                        activityLoginCode.setTextColor(getResources().getColor(R.color.color_2cb479));
                        activityLoginCode.setClickable(true);
                    }
                    break;
            }
        }
    };

    /**
     * Registers the user id as a push alias of type "id" (the callback only logs the result) and
     * records the sign-in for analytics.
     */
    private void setAlias(String userId) {
        mPushAgent.addAlias(userId, "id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("别名设置", isSuccess + "," + message);
            }
        });
        //统计
        MobclickAgent.onProfileSignIn(userId);
    }

    @OnClick({R.id.tv_not_now, R.id.activity_login_code, R.id.activity_login_qq,
            R.id.activity_login_submit, R.id.activity_login_wechat,R.id.tv_xieyi,R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_not_now://暂不登陆
                finish();
                break;
            case R.id.activity_login_code://验证码获取
                // The password field holds the SMS code, so focus moves there once the code is
                // requested.
                getCode();
                //自动移动到输入框
                activityLoginPassword.requestFocus();
                break;
            case R.id.activity_login_qq:
                // Authorization starts only when the platform's app is installed; otherwise an
                // error dialog explains why.
                if (UMShareAPI.get(this).isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                    authQQ();
                } else {
                    AlertDialogUtil.errorDialog(LoginActivity.this, "提示", "您的手机还没有安装QQ");
                }
                break;
            case R.id.activity_login_submit:
                if (checkInfo()) {
                    // The dialog is shown before the request, so every reply path that ends the
                    // flow must dismiss it.
                    dialog = AlertDialogUtil.loadingDialog(this, "登录中...");
                    checkRegisterStatus();
                }
                break;
            case R.id.activity_login_wechat:
                if (UMShareAPI.get(this).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    authWX();
                } else {
                    AlertDialogUtil.errorDialog(LoginActivity.this, "提示", "您的手机还没有安装微信");
                }
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(LoginActivity.this, ForWebActivity.class).putExtra("url", "https://reader.example/store/copyright.html"));
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    private void checkRegisterStatus() {
        String account = activityLoginAccount.getText().toString().trim();
        String password = activityLoginPassword.getText().toString().trim();
        // A typed login starts afresh: an earlier third-party login's phone and openid do not carry over.
        mAccount = null;
        mPassword = null;
        // param goes along as it stands: null if no authorization has completed, else the data
        // from the last one.
        mPresenter.checkCode(account, password, param);
    }

    /**
     * Uses the same phone checks as checkInfo. The button is made unclickable before the countdown
     * starts, so repeated taps cannot start a second countdown, and the countdown runs whatever
     * the send result is.
     */
    private void getCode() {
        if (StringUtil.isBlank(activityLoginAccount.getText().toString())) {
            toastShow("请输入手机号码");
            return;
        }
        if (!matchMobile(activityLoginAccount.getText().toString())) {
            toastShow("输入手机格式有误，请检查");
            return;
        }
        activityLoginCode.setClickable(false);
        activityLoginCode.setTextColor(getResources().getColor(R.color.gray_9));
        handlerText.sendEmptyMessage(1);//开始倒计时
        mPresenter.getCode(activityLoginAccount.getText().toString(), null);
    }

    /**
     * Reached after a code check for a registered user, after a successful registration, and after
     * a third-party reply with a bound phone.
     */
    private void doLogin() {
        String userAccount = activityLoginAccount.getText().toString().trim();
        String userPass = activityLoginPassword.getText().toString().trim();
        // Values set by this login's responses override the typed fields: mPassword from an openid,
        // mAccount from a bound phone. A typed login clears both before its code check.
        if (!StringUtil.isBlank(mPassword)) {
            userPass = mPassword;
        }
        if (!StringUtil.isBlank(mAccount)) {
            userAccount = mAccount;
        }
        mPresenter.doLogin(userAccount, userPass);
    }


    /**
     * Checks the phone, then the code field, in that order, and shows a toast for the first
     * problem it finds.
     */
    private boolean checkInfo() {
        if (StringUtil.isBlank(activityLoginAccount.getText().toString())) {
            toastShow("请输入手机号码");
            return false;
        }
        if (!matchMobile(activityLoginAccount.getText().toString())) {
            toastShow("输入手机格式有误，请检查");
            return false;
        }
        if (StringUtil.isBlank(activityLoginPassword.getText().toString())) {
            toastShow("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Accepts exactly 11 digits that start with 1 followed by 3 to 9: "13912345678" matches, while
     * "12912345678" fails on its second digit and "1391234567" fails with 10 digits. The pattern
     * is compiled again on each call.
     */
    public boolean matchMobile(String phoneNum) {
        Pattern pattern = Pattern.compile("^[1][3-9][0-9]{9}$"); // 验证手机号
        Matcher matcher = pattern.matcher(phoneNum);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存用户信息
     */
    private void savaInfo(LoginBean bean) {
        SharedPreferences sp = getSharedPreferences("login_info", MODE_PRIVATE);
        // The phone that logged in: a third-party login's bound phone, else the typed one.
        String phone = StringUtil.isBlank(mAccount) ? activityLoginAccount.getText().toString() : mAccount;
        // commit writes synchronously, so the stored session is on disk before BaseService is
        // updated and the events are posted.
        sp.edit()
                .putString("token", bean.getData().getAccess_token())
                .putInt("id", bean.getData().getId())
                .putString("t_token", bean.getData().getRefresh_token())
                .putString("phone", phone)
                .putString("jti", bean.getData().getJti())
                .commit();
        BaseService.getInstance().isLogin = true;
        // BaseService keeps the access token with a "bearer " prefix, while SharedPreferences
        // stores it without one.
        BaseService.getInstance().accessToken = "bearer " + bean.getData().getAccess_token();
        BaseService.getInstance().reToken = bean.getData().getRefresh_token();
        BaseService.getInstance().phone = phone;
        BaseService.getInstance().userId = bean.getData().getId();
    }

    @Override
    public void onPermissionSucceed(int reqCode) {

    }

    @Override
    public void onPermissonFail() {

    }


    private void authWX() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    private void authQQ() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            toastShow("授权成功,登录中...");
            Gson gson = new Gson();
            // Round-trips the platform's string map through JSON so its keys fill the WXAuthParam
            // fields of the same names; keys without a matching field are dropped.
            param = gson.fromJson(gson.toJson(data), WXAuthParam.class);
            // The same WXAuth request serves both QQ and WeChat; its reply arrives in
            // getDataSuccess as a NormalBean.
            mPresenter.WXAuth(param, LoginActivity.this);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            toastShow("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };


    public void toYinsi(View view) {
        startActivity(new Intent(LoginActivity.this, LocalWebActivity.class));
    }
}
