/*
 * Binds a phone number to the login reached with the WXAuthParam passed in: the user asks for an
 * SMS code, enters it and submits. Submit checks the fields, opens a loading dialog and asks the
 * presenter to check the code. Each answer comes back through getDataSuccess, which picks the next
 * step from the answer's class: a check answer leads to register or login, a successful register
 * leads to login, and a successful login saves the session, posts login events and closes the
 * screen. The checkRegister flag carries state from one answer to a later one, and a Handler
 * drives the 60-second resend countdown.
 */
package com.zallevik.tpbook.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.internal.StringUtil;

public class LoginBindActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.activity_login_account)
    EditText activityLoginAccount;
    @BindView(R.id.activity_login_password)
    EditText activityLoginPassword;
    @BindView(R.id.activity_login_code)
    TextView activityLoginCode;
    @BindView(R.id.activity_login_submit)
    TextView activityLoginSubmit;
    /**
     * Auth data from the launching intent: its openid goes to login and register, and the whole
     * object goes to the code, check and register requests.
     */
    private WXAuthParam param;
    /**
     * Set only by an SMSResponseBean of type 110 and read by the NormalBean branch, so without
     * that earlier answer it stays false and leads to register.
     */
    private boolean checkRegister;//是否注册
    /**
     * Loading dialog opened on submit; failing outcomes and the login answer dismiss it, while a
     * successful register keeps it up because login follows.
     */
    private SweetAlertDialog dialog;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_login_bind;
    }

    @Override
    protected void initSome() {
        // The launching intent must carry a WXAuthParam under "data", because register,
        // login and the code requests all read param or its openid.
        if (getIntent().getExtras() != null)
            param = (WXAuthParam) getIntent().getExtras().getSerializable("data");
        // Prefills the phone field from the shared session when a phone is known.
        if (!StringUtil.isBlank(BaseService.getInstance().phone)) {
            activityLoginAccount.setText(BaseService.getInstance().phone);
        }
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    /**
     * Seconds left in the resend countdown; handlerText counts it down and sets it back to 60 when
     * it reaches zero.
     */
    int time = 60;

    @Override
    public void getDataSuccess(Object result) {
        // Dispatches on the answer's runtime class so each request type reaches its own branch;
        // answers of any other class are ignored.
        if (result instanceof LoginBean) {
            // The dialog closes on any login answer, success or not.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            LoginBean bean = (LoginBean) result;
            if (bean.getStatus() == 0) {
                toastShow("登陆成功！");
                // Saving first means BaseService already holds the token and id when the alias and
                // events below run.
                savaInfo(bean);
                //别名设定
                setAlias(bean.getData().getId() + "");
                //发送登陆成功事件
                EventBus.getDefault().post(new EventMsg(1, "login_tag"));
                //发送推荐书架事件
                RxBus.getInstance().post(new RecommendBookEvent(bean.getData().getId()));
                finish();
            } else {
                toastShow(bean.getMessage());
            }
        } else if (result instanceof RegisterBean) {
            RegisterBean bean = (RegisterBean) result;
            // A new account goes straight on to login with the same phone and openid, and the
            // dialog stays open for that request.
            if (bean.getStatus() == 0) {
                doLogin();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                toastShow(bean.getMessage());
            }
        } else if (result instanceof SMSResponseBean) {
            SMSResponseBean bean = (SMSResponseBean) result;
            if (bean.getStatus() == 0) {
                // For type 110 the user-check flag picks login (true) or register (false); any
                // other type is treated as a code send and only reports whether the SMS went out.
                if (bean.getType() == 110) {
                    checkRegister = bean.getData().isUserCheck();
                    if (checkRegister) {
                        doLogin();
                    } else {
                        doRegister();
                    }
                } else {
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
        } else if (result instanceof NormalBean) {
            NormalBean bean = (NormalBean) result;
            // For type 110 with status 0, data is a boolean: true continues with the step chosen
            // by checkRegister, false closes the dialog and shows the wrong-code toast.
            if (bean.getType() == 110) {
                if (bean.getStatus() == 0) {
                    if ((boolean) bean.getData()) {
                        if (checkRegister) {
                            doLogin();
                        }else {
                            doRegister();
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        toastShow("验证码错误");
                    }
                }
            }
            // Runs for every NormalBean whatever its type, so any nonzero status ends the flow
            // with the server's message.
            if (bean.getStatus() != 0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                toastShow(bean.getMessage());
            }
        }
    }

    /**
     * Registers with the trimmed phone, the openid and the full auth data; a successful
     * RegisterBean answer then triggers login.
     */
    private void doRegister() {
        String account = activityLoginAccount.getText().toString().trim();
        mPresenter.register(account, param.getOpenid(), param);
    }

    /**
     * Runs on the main thread: each message 1 shows the seconds left and posts the next tick one
     * second later. From 60 it shows 60s down to 1s; on the next tick time is 0, so it resets to
     * 60, shows the resend label and makes the button clickable again.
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
     * Every failure closes the dialog and shows the same generic text; msg is not shown.
     */
    @Override
    public void getDataFail(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissWithAnimation();
        }
        toastShow("服务异常，请稍后重试");
    }

    /**
     * Removing callbacks with a null token drops every queued tick, so none updates the views
     * after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        handlerText.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    /**
     * Registers the user id as a push alias of type "id" and records the sign-in for analytics
     * under the same id; the alias callback result is only logged.
     */
    private void setAlias(String userId) {

        mPushAgent.addAlias(userId, "id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("别名设置", isSuccess + "," + message);
            }
        });
        MobclickAgent.onProfileSignIn(userId);
    }

    /**
     * Both views share this handler: the code button requests an SMS and moves focus to the code
     * field, and submit starts the check only when checkInfo passes.
     */
    @OnClick({R.id.activity_login_code, R.id.activity_login_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_code:
                getCode();
                activityLoginPassword.requestFocus();
                break;
            case R.id.activity_login_submit:
                if (checkInfo()) {
                    // The dialog is opened before the request so that later answers can dismiss it
                    // through the dialog field.
                    dialog = AlertDialogUtil.loadingDialog(this, "登录中...");
                    checkRegisterStatus();
                }
                break;
        }
    }

    /**
     * Sends the trimmed phone and entered code with the auth data for checking; what follows is
     * decided in getDataSuccess.
     */
    private void checkRegisterStatus() {
        mPresenter.checkCode(activityLoginAccount.getText().toString().trim(), activityLoginPassword.getText().toString().trim(), param);

    }

    /**
     * Checks the raw phone text, then disables and greys the button and starts the countdown
     * before the request is sent, so the countdown runs whatever the server answers.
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
        handlerText.sendEmptyMessage(1);
        mPresenter.getCode(activityLoginAccount.getText().toString(), param);
    }

    private void doLogin() {
        String account = activityLoginAccount.getText().toString().trim();
        mPresenter.doLogin(account, param.getOpenid());
    }

    /**
     * Checks in order that the phone is present, the phone format is valid and the code is
     * present; the first failure shows its toast and returns false, so only one message appears.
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
     * Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9, with no spaces or
     * prefix: 13800000000 passes, but 12000000000 and +8613800000000 fail.
     */
    public boolean matchMobile(String mobiles) {
        if (Pattern.compile("^[1][3-9][0-9]{9}$").matcher(mobiles).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Persists the session with commit, which writes before returning, then copies it into the
     * BaseService singleton, where the access token gets a "bearer " prefix that the stored copy
     * lacks.
     */
    private void savaInfo(LoginBean bean) {
        getSharedPreferences("login_info", MODE_PRIVATE).edit()
                .putString("token", bean.getData().getAccess_token())
                .putInt("id", bean.getData().getId())
                .putString("t_token", bean.getData().getRefresh_token())
                .putString("phone", activityLoginAccount.getText().toString())
                .putString("jti", bean.getData().getJti())
                .commit();
        BaseService.getInstance().isLogin = true;
        BaseService.getInstance().accessToken = "bearer " + bean.getData().getAccess_token();
        BaseService.getInstance().reToken = bean.getData().getRefresh_token();
        BaseService.getInstance().phone = activityLoginAccount.getText().toString();
        BaseService.getInstance().userId = bean.getData().getId();
    }

    /**
     * Back leaves only after the user confirms, because the default back action runs from onSure;
     * cancelling keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        AlertDialogUtil.baseDialogWithConfirmAndCancel(this, "提示", "抱歉，您必须绑定手机号才能登录，确认退出登录操作吗？", new AlertDialogUtil.DialogListener() {
            @Override
            public void onSure(SweetAlertDialog sd) {
                LoginBindActivity.super.onBackPressed();
            }
        });
    }
}
