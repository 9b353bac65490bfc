/*
 * Glide transformation that crops images to a circle with Glide's circleCrop. It has no settings,
 * so all instances compare equal and share one cache key.
 */
package com.zallevik.tpbook.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 圆形裁剪（居中裁成正方形后切圆）
 */
public class CircleTransform extends BitmapTransformation {
    private static final String ID = "com.zallevik.tpbook.view.CircleTransform";

    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop centre-crops to a square fitted to the target size and draws it as a circle
        // on a pooled bitmap, transparent outside the circle.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Any instance equals any other, matching the constant cache key and hash code, so Glide
        // can reuse cached circles between instances.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
