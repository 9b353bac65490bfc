/*
 * Stores received push messages in a greenDAO table and lists or deletes them. Every call fetches
 * the DAO from the application's session, so the singleton holds no state.
 */
package com.zallevik.tpbook.utils;

import android.content.Context;

import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.mvp.model.gen.UMengMSGBeanDao;
import com.zallevik.tpbook.mvp.model.response.UMengMSGBean;

import java.util.List;

/**
 * 推送消息的本地存储（表 UMENG_MSGBEAN）。
 */
public class PushMessageHelper {

    private static PushMessageHelper sInstance;

    /**
     * Creates the shared instance on first use, under the class lock.
     */
    public static synchronized PushMessageHelper getsInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushMessageHelper();
        }
        return sInstance;
    }

    private UMengMSGBeanDao dao() {
        return TPBookApplication.get().getDaoSession().getUMengMSGBeanDao();
    }

    /** 推送到达时保存一条消息 */
    public void saveMsg(UMengMSGBean msg) {
        // Plain insert, unlike insertOrReplace: a message whose key is already stored is not
        // overwritten.
        dao().insert(msg);
    }

    /** 全部消息，新的在前 */
    public List<UMengMSGBean> findAllMsgs() {
        // Sorted by Id, largest first.
        return dao().queryBuilder().orderDesc(UMengMSGBeanDao.Properties.Id).list();
    }

    public void deleteAllMsg() {
        dao().deleteAll();
    }

    public void deleteMsg(String id) {
        // The id must parse as a long, or Long.valueOf throws NumberFormatException.
        dao().deleteByKey(Long.valueOf(id));
    }
}
