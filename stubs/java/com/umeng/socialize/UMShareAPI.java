// Stand-in for the Umeng share / sign-in SDK (com.umeng.socialize), written for this project; it reaches no network.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Third-party sign-in: there is no WeChat/QQ here, so getPlatformInfo reports "not available"
 * through onError, unless a test gave the platform an identity with setTestIdentity.
 */
public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> sIdentities = new EnumMap<>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    /** For tests only: the user data the platform hands back on sign-in; null takes it away. */
    public static void setTestIdentity(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            sIdentities.remove(platform);
        } else {
            sIdentities.put(platform, new HashMap<>(data));
        }
    }

    /**
     * The config is dropped, so isNeedAuthOnGetUserInfo has no effect here.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    /** Reports the platform app as present, so sign-in goes on to getPlatformInfo. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /** Calls back on the main thread: onStart, then onComplete with the identity or onError. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = sIdentities.get(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (data != null) {
                listener.onComplete(platform, 2, new HashMap<>(data));
            } else {
                listener.onError(platform, 2, new UnsupportedOperationException(platform + " sign-in is not available"));
            }
        });
    }

    public void release() {
    }

    /**
     * Does nothing: results come only from the posted callbacks, while the SDK needs this call to
     * deliver the platform app's answer.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
