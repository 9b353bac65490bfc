/*
 * Reads the system brightness mode and level, and overrides or restores brightness for a single
 * activity window without changing the system setting.
 */
package com.zallevik.tpbook.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 阅读页亮度：系统亮度取值 0-255
 */
public class BrightnessUtils {

    public static boolean isAutoBrightness(Activity activity) {
        // If the mode setting can't be read it defaults to manual, so this returns false.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static int getScreenBrightness(Activity activity) {
        // Returns 125 when the system brightness setting can't be read.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * 只改当前窗口的亮度
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps the 0-255 scale onto the window's 0.0-1.0 scale; for example 128 gives about 0.50.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 窗口亮度跟随系统
     */
    public static void setDefaultBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE removes the window override, so the system level and mode apply
        // again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
