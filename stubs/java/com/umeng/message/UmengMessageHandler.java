// Stand-in for the Umeng push SDK (com.umeng.message), written for this project; messages come only from deliver().
package com.umeng.message;

import android.content.Context;

/** Receives the push messages; the app overrides dealWithNotificationMessage. */
public class UmengMessageHandler {
    /**
     * Empty here; the SDK's default shows the message as a system notification.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
