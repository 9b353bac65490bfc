// Stand-in for the Umeng share / sign-in SDK (com.umeng.socialize), written for this project; it reaches no network.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** An image to share: a drawable resource or a file. */
public class UMImage {

    /**
     * Both constructors drop their arguments, while the SDK keeps the image to send.
     */
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, File file) {
    }
}
