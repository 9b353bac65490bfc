// Stand-in for the Umeng share / sign-in SDK (com.umeng.socialize), written for this project; it reaches no network.
package com.umeng.socialize;

/** Platform app keys; the stand-in keeps nothing, since it reaches no platform. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
