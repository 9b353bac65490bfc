/*
 * Sets up process-wide services when the app starts: a static handle to the Application, a global
 * RxJava error handler, one database session, the push message handler and the speech SDK. get()
 * and getDaoSession() let code without a Context reach these later. Everything is created in
 * onCreate, before any screen runs.
 */
package com.zallevik.tpbook.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;
import com.umeng.message.UmengMessageHandler;
import com.zallevik.tpbook.mvp.model.response.UMengMSGBean;
import com.zallevik.tpbook.utils.PushMessageHelper;
import com.zallevik.tpbook.utils.StringUtils;

import com.zallevik.tpbook.mvp.model.gen.DaoMaster;
import com.zallevik.tpbook.mvp.model.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

import io.reactivex.plugins.RxJavaPlugins;

public class TPBookApplication extends Application {

    private static final String DB_NAME = "tpbook.db";

    /**
     * Assigned at the start of onCreate; get() returns null before that.
     */
    private static TPBookApplication sInstance;
    private DaoSession mDaoSession;

    public static TPBookApplication get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the initializers below can already reach the instance through get().
        sInstance = this;
        // 只传了成功回调的订阅，请求失败的错误到这里记录，不让应用崩溃
        RxJavaPlugins.setErrorHandler(e -> Log.e("TPBookApplication", "undelivered error", e));
        initDatabase();
        initThirdParty();
    }

    private void initDatabase() {
        // The database is opened writable once, and a single DaoSession is shared by all callers
        // of getDaoSession.
        Database db = new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * 第三方 SDK 初始化：友盟推送（推送消息经 PushMessageHelper.saveMsg 存库）、讯飞语音 createUtility。
     */
    private void initThirdParty() {
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Each notification is saved with a local receive time formatted as "yyyy-MM-dd
                // HH:mm:ss", not a time taken from the message.
                PushMessageHelper.getsInstance(context).saveMsg(new UMengMSGBean(null, msg.title, msg.text,
                        StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), false));
            }
        });
        // The argument is a "key=value" parameter string built from SpeechConstant.APPID.
        SpeechUtility.createUtility(this, SpeechConstant.APPID + "=tpbook");
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
