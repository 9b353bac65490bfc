package com.zallevik.tpbook.base;

import android.app.Application;

import com.zallevik.tpbook.mvp.model.gen.DaoMaster;
import com.zallevik.tpbook.mvp.model.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

public class TPBookApplication extends Application {

    private static final String DB_NAME = "tpbook.db";

    private static TPBookApplication sInstance;
    private DaoSession mDaoSession;

    public static TPBookApplication get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        initDatabase();
        initThirdParty();
    }

    private void initDatabase() {
        Database db = new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * 第三方 SDK 初始化：友盟统计/推送（推送消息经 PushMessageHelper.saveMsg 存库）、
     * 分享平台配置、讯飞语音 createUtility。
     */
    private void initThirdParty() {
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
