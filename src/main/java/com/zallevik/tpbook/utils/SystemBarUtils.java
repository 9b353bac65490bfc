/*
 * Shows and hides the reader's status and navigation bars by setting or clearing system UI
 * visibility bits on the decor view. Each helper reads the current flags and changes only its own
 * bits, so calls combine: hiding the status bar and then the nav bar leaves both hidden. The
 * Stable variants keep the layout flags set so content doesn't move; the UnStable show calls clear
 * only the visibility bits, which leaves content laid out under the bar.
 */
package com.zallevik.tpbook.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 阅读页的状态栏、导航栏显示与隐藏。Stable：布局不随系统栏显隐而移动。
 */
public class SystemBarUtils {

    /**
     * 内容绘制到透明状态栏下面
     */
    public static void transparentStatusBar(Activity activity) {
        // The status bar colour can only be set from Lollipop on; the layout flags below are
        // applied on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // LAYOUT_FULLSCREEN draws content under the transparent bar; LAYOUT_STABLE keeps the
        // insets fixed when the bar later hides or shows.
        addFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void hideStableStatusBar(Activity activity) {
        // FULLSCREEN hides the bar; because the layout flags already place content under it,
        // hiding it doesn't relayout the page.
        addFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showUnStableStatusBar(Activity activity) {
        // Clears only FULLSCREEN; the layout flags stay, so the bar reappears over the content.
        clearFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void hideStableNavBar(Activity activity) {
        // IMMERSIVE_STICKY keeps the nav bar hidden through touches, showing it only briefly after
        // an edge swipe.
        addFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showUnStableNavBar(Activity activity) {
        // LAYOUT_HIDE_NAVIGATION stays set, so content keeps extending under the nav bar that is
        // now shown.
        clearFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 显示导航栏，内容不再延伸到导航栏下面
     */
    public static void showStableNavBar(Activity activity) {
        // Also clears LAYOUT_HIDE_NAVIGATION, so content is laid out above the nav bar again.
        clearFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private static void addFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    private static void clearFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
    }
}
