// Stand-in for Umeng analytics (com.umeng.analytics), written for this project: it sends nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignIn(String id) {
    }

    public static void onProfileSignOff() {
    }
}
