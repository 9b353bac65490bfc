/*
 * Base RxJava observer for API calls. It passes each response to onSuccess and each error to
 * onFailure with an HTTP-style code, then calls onFinish. On HTTP 401 it requests a new token in
 * the background using the stored refresh token. If the reply has status 0, the new tokens are
 * saved and onFailure is called with code 401. Any other status, or a failed request, logs the
 * user out through quit. Disposables from that refresh request are collected in a composite that
 * onComplete disposes.
 */
package com.zallevik.tpbook.mvp.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.mvp.model.response.RefreshTokenBean;
import com.zallevik.tpbook.utils.RefreshTokenUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class ApiCallback<M> extends DisposableObserver<M> {

    protected CompositeDisposable mDisposable;

    /**
     * Creates a new Retrofit proxy on every call.
     */
    public ApiStores apiStores(){
        return ApiClient.retrofit().create(ApiStores.class);
    }

    private Single<RefreshTokenBean> changeToken(){
        Log.e("changetoken","换token");
        // The refresh request authenticates with client credentials instead of the user token:
        // client "a" with secret "b" gives "Basic " plus the Base64 of "a:b".
        BaseService.getInstance().accessToken = "Basic "+ BaseService.jdkBase64Encoder(BaseService.getInstance().clientId
                + ":" + BaseService.getInstance().clientSecret);
       return apiStores().refreshToken("refresh_token",BaseService.getInstance().reToken);

    }

    protected void unSubscribe() {
        if (mDisposable != null) mDisposable.dispose();
    }

    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null)
            mDisposable = new CompositeDisposable();
        mDisposable.add(disposable);
    }

    public abstract void onSuccess(M value);

    public abstract void onFailure(String msg, int code);

    public abstract void onFinish();

    private void refreshToken(){
        addDisposable(changeToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshTokenBean -> {
                    // Status 0 is the only value treated as a successful refresh.
                    if(refreshTokenBean.getStatus()==0){
                        RefreshTokenUtil.setToken(refreshTokenBean.getAccess_token(),refreshTokenBean.getRefresh_token(),
                                refreshTokenBean.getJti());
                        // Reports 401 with the message "11" only after the new tokens are stored.
                        this.onFailure("11",401);
                    }else {
                        quit();
                        this.onFailure("登录状态异常，请登录后重试",502);
                    }
                },throwable -> {
                    // A failed refresh request logs the user out without calling onFailure.
                    quit();
                }));
    }

    private void quit(){
        BaseService.getInstance().isLogin = false;
        SharedPreferences loginInfo = TPBookApplication.get().getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // commit writes synchronously, so the saved login data is gone before the logout event is
        // posted.
        loginInfo.edit().clear().commit();
        BaseService.getInstance().accessToken = "Basic "+ BaseService.jdkBase64Encoder(BaseService.getInstance().clientId
                + ":" + BaseService.getInstance().clientSecret);
        BaseService.getInstance().reToken = "";
        EventBus.getDefault().post(new EventMsg("quit"));
        MobclickAgent.onProfileSignOff();
        PushAgent.getInstance(TPBookApplication.get()).deleteAlias(BaseService.getInstance().userId+"", "id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("取消绑定别名",message+","+isSuccess);
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            int code = exception.code();
            String msg = exception.getMessage();
            // The refresh runs asynchronously, so the onFailure call below still fires first with
            // the original 401 and message; the refresh outcome arrives later as a second
            // onFailure or a logout.
            if(code==401){
                //修改token
                refreshToken();
            }
            if(code==502||code==404){
                msg = "服务器异常，请稍后再试";
            }
            if(code==504){
                msg = "网络不给力";
            }
            // For example, a 504 reaches callers as "网络不给力" with code 504.
            this.onFailure(msg, code);
        } else {
            // Non-HTTP errors, such as I/O or parse failures, are all reported as code 500.
            this.onFailure(e.getMessage(), 500);
        }
        // Rx does not call onComplete after onError, so this is the only onFinish on the error
        // path.
        this.onFinish();
    }

    @Override
    public void onNext(M value) {
        // Only the response type is logged: bodies such as login replies carry tokens.
        Log.e("返回数据:",value.getClass().getSimpleName());
        this.onSuccess(value);
    }

    @Override
    public void onComplete() {
        this.onFinish();
        // Disposes only the refresh subscriptions added here, not this observer.
        unSubscribe();
    }
}
