/*
 * Loads covers, avatars and feedback pictures into image views through one Glide helper, each kind
 * with its own default drawable.
 */
package com.zallevik.tpbook.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallevik.tpbook.R;

/**
 * Glide 加载图片，地址为空或失败时显示默认图
 */
public class GlideUtil {

    /**
     * 书籍封面
     */
    public static void LoadCover(Context context, String url, ImageView imageView) {
        // The cover default is also the one used for feedback pictures.
        load(context, url, imageView, R.drawable.ic_fengmian);
    }

    /**
     * 头像
     */
    public static void LoadHead(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.ic_head);
    }

    /**
     * 反馈图片
     */
    public static void LoadAdvicePic(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.ic_fengmian);
    }

    private static void load(Context context, String url, ImageView imageView, int defaultRes) {
        // placeholder shows while loading, error after a failed load, and fallback when the url is
        // null; all three use the same drawable, so the view shows the default in each of these
        // cases.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes)
                .error(defaultRes)
                .fallback(defaultRes);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
