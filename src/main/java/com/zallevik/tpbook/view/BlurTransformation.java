/*
 * Glide transformation that blurs an image by drawing it downscaled into a pooled bitmap, then
 * running box blurs over its pixel array. Two rounds of a horizontal then a vertical box blur
 * approximate a smoother blur cheaply, and downscaling first makes each pass cheaper and widens
 * the blur when shown at full size. radius and sampling also make up the cache key, equals and
 * hashCode, so Glide reuses results only for matching settings.
 */
package com.zallevik.tpbook.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 模糊变换：先按 sampling 缩小，再以 radius（不超过 25）做两遍横竖均值模糊
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.zallevik.tpbook.view.BlurTransformation";
    private static final int MAX_RADIUS = 25;

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, kept at least 1 pixel; for example a 1080x720 source with sampling 4
        // becomes 270x180. sampling must be positive, or this divides by zero.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling fits the whole source into the smaller bitmap;
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Radius is capped at 25; a radius of 0 makes each window one pixel, leaving the pixels
        // unchanged.
        int r = Math.min(radius, MAX_RADIUS);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 每行（或每列）做一次滑动窗口均值，窗口越界处取边缘像素
     */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        // Rows: height lines of width pixels, step 1. Columns: width lines of height pixels, step
        // width, reading the same row-major array.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int size = 2 * r + 1;
        int[] out = new int[length];
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0, red = 0, green = 0, blue = 0;
            // Seeds the channel sums for pixel 0 over offsets -r to r, clamping so the edge pixel
            // repeats; with r=2 the sum is p0+p0+p0+p1+p2.
            for (int k = -r; k <= r; k++) {
                int p = pixels[start + clamp(k, length) * step];
                // Unsigned shift so the alpha byte isn't sign-extended into a negative value.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Writes the window average, then slides the window one pixel by adding pixel
                // i+r+1 and subtracting pixel i-r, so each pixel costs constant work whatever r
                // is. With r at most 25 a channel sum is at most 51*255, well inside int.
                out[i] = ((a / size) << 24) | ((red / size) << 16) | ((green / size) << 8) | (blue / size);
                int in = pixels[start + clamp(i + r + 1, length) * step];
                int gone = pixels[start + clamp(i - r, length) * step];
                a += (in >>> 24) - (gone >>> 24);
                red += ((in >> 16) & 0xff) - ((gone >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((gone >> 8) & 0xff);
                blue += (in & 0xff) - (gone & 0xff);
            }
            // Results are copied back only after the whole line is done, so the running sums above
            // always read this line's unblurred pixels.
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = out[i];
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // ID plus both parameters form the disk cache key, so results for different settings
        // aren't mixed.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal instances get equal hash codes.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
