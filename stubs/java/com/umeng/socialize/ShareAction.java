// Stand-in for the Umeng share / sign-in SDK (com.umeng.socialize), written for this project; it reaches no network.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Reports a share through the callback on the main thread: onStart, then onResult when a platform
 * and something to share were given, otherwise onError. Nothing is sent anywhere.
 */
public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private boolean mHasContent;
    private UMShareListener mListener;

    /**
     * The activity is ignored here; the SDK uses it to open the platform's app.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mHasContent |= text != null;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mHasContent |= image != null;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mHasContent |= web != null;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        final boolean ok = platform != null && mHasContent;
        if (listener == null) {
            // With no callback set, nothing happens at all; the SDK would still share.
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (ok) {
                listener.onResult(platform);
            } else {
                listener.onError(platform, new IllegalStateException("nothing to share"));
            }
        });
    }
}
