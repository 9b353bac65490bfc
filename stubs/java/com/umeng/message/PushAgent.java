// Stand-in for the Umeng push SDK (com.umeng.message), written for this project; messages come only from deliver().
package com.umeng.message;

import android.content.Context;

/** Aliases always succeed (no server); hands messages given to deliver() to the message handler. */
public class PushAgent {
    private static PushAgent sInstance;
    private Context mContext;
    private UmengMessageHandler mHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        Context app = context.getApplicationContext();
        sInstance.mContext = app != null ? app : context;
        return sInstance;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mHandler = handler;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        // Runs the callback at once on the caller's thread, without looking at alias or type; the
        // SDK answers later, after its server replies.
        callBack.onMessage(true, "alias added");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias deleted");
    }

    /** Hands a message to the handler as an arriving push would (for tests and local runs). */
    public void deliver(UMessage msg) {
        if (mHandler != null) {
            mHandler.dealWithNotificationMessage(mContext, msg);
        }
    }
}
