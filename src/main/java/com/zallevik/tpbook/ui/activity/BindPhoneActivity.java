/*
 * Signs the user in with a phone number and a one-time code. Clicks arrive through onClick: the
 * code button validates the number and asks MainPresenter for a code, and the submit button
 * validates the number and code and then calls doLogin. The presenter answers through
 * getDataSuccess, which tells the two replies apart by type: a NormalBean for the code request and
 * a LoginBean for the login. A successful login is announced on EventBus, the tokens are stored in
 * preferences and in the BaseService singleton, and the screen closes.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.mvp.model.response.LoginBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.internal.StringUtil;

/**
 * 功能说明：绑定手机号码界面
 */
public class BindPhoneActivity extends BaseActivity<MainPresenter> implements IMainView {

    @BindView(R.id.activity_login_account)
    EditText activityLoginAccount;
    @BindView(R.id.activity_login_password)
    EditText activityLoginPassword;
    @BindView(R.id.activity_login_code)
    TextView activityLoginCode;
    @BindView(R.id.activity_login_submit)
    TextView activityLoginSubmit;


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_bind_phone;
    }

    @Override
    protected void initSome() {
        //设置电话号码
        if(!StringUtil.isBlank(BaseService.getInstance().phone)){
            activityLoginAccount.setText(BaseService.getInstance().phone);
        }
        //设置状态栏颜色及模式
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
    }

    @Override
    public void getDataSuccess(Object data) {
        if(data instanceof LoginBean ){
            LoginBean bean = (LoginBean)data;
            // Status 0 means success; any other status shows the server's message and keeps the
            // screen open for another try.
            if(bean.getStatus() == 0){
                toastShow("登陆成功！");
                //通知登录状态变化
                EventBus.getDefault().post(new EventMsg(1,"login_tag"));
                //保存用户信息
                savaInfo(bean);
                finish();
            }else{
                toastShow(bean.getMessage());
            }
        }else if(data instanceof NormalBean){//获取验证码结果
            NormalBean bean = (NormalBean)data;
            // A successful code request shows nothing; only failures are reported.
            if(bean.getStatus() != 0){
                toastShow(bean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {

    }



    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @OnClick({R.id.tv_not_now, R.id.activity_login_code, R.id.activity_login_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_not_now://暂不登陆
                finish();
                break;
            // The code request repeats the number checks from checkInfo but skips the code check,
            // because the code is what is being requested.
            case R.id.activity_login_code://获取验证码
                getCode();
                break;
            case R.id.activity_login_submit://登陆注册
                if(checkInfo()){
                    doLogin();
                }
                break;
        }
    }
    private void getCode() {
        if(StringUtil.isBlank(activityLoginAccount.getText().toString())){
            toastShow("请输入手机号码");
            return;
        }
        if(!matchMobile(activityLoginAccount.getText().toString())){
            toastShow("输入手机格式有误，请检查");
            return;
        }
        mPresenter.getCode(activityLoginAccount.getText().toString(),null);
    }
    private void doLogin(){
        // Only the values sent for login are trimmed; checkInfo tests the raw text, so a number
        // with surrounding spaces has already failed matchMobile.
        String phoneStr = activityLoginAccount.getText().toString().trim();
        String codeStr = activityLoginPassword.getText().toString().trim();
        mPresenter.doLogin(phoneStr,codeStr);
    }
    private boolean checkInfo(){
        if(StringUtil.isBlank(activityLoginAccount.getText().toString())){
            toastShow("请输入手机号码");
            return false;
        }
        if(!matchMobile(activityLoginAccount.getText().toString())){
            toastShow("输入手机格式有误，请检查");
            return false;
        }
        if(StringUtil.isBlank(activityLoginPassword.getText().toString())){
            toastShow("请输入验证码");
            return false;
        }
        return true;
    }
    /**
     * Accepts exactly eleven digits, where the first is 1 and the second is 3 to 9: 13000000000
     * passes, 12000000000 fails on its second digit, and the ten-digit 1300000000 fails on length.
     * Nothing is trimmed here.
     */
    public boolean matchMobile(String mobile){
        String str="^[1][3-9][0-9]{9}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    private void savaInfo(LoginBean bean){
        // commit writes the values synchronously and returns only after they are stored, before
        // finish closes the screen.
        SharedPreferences.Editor editor = getSharedPreferences("login_info", MODE_PRIVATE).edit();
        editor.putString("token",bean.getData().getAccess_token())
                .putInt("id",bean.getData().getId())
                .putString("t_token",bean.getData().getRefresh_token())
                .putString("phone",activityLoginAccount.getText().toString())
                .putString("jti",bean.getData().getJti()).commit();
        //更新BaseService中用户数据
        BaseService.getInstance().isLogin = true;
        // The in-memory token carries a "bearer " prefix, while the preference stores the raw
        // access token.
        BaseService.getInstance().accessToken ="bearer "+bean.getData().getAccess_token();
        BaseService.getInstance().reToken = bean.getData().getRefresh_token();
        BaseService.getInstance().phone =activityLoginAccount.getText().toString();
        BaseService.getInstance().userId = bean.getData().getId();
    }
}
