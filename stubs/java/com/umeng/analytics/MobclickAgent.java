// Stand-in for Umeng analytics (com.umeng.analytics), written for this project: it records the signed-in profile and sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    private static String sProfile;

    public static void onProfileSignIn(String id) {
        sProfile = id;
    }

    public static void onProfileSignOff() {
        sProfile = null;
    }
}
