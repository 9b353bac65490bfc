package com.zallevik.tpbook.manager;

import com.zallevik.tpbook.book.utils.ScreenUtils;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.view.page.PageStyle;

/**
 * 阅读设置，全部存放在 SharedPreferencesUtil 中
 */
public class ReadSettingManager {
    private static final String SHARED_READ_BRIGHTNESS_AUTO = "read_brightness_auto";
    private static final String SHARED_READ_BRIGHTNESS = "read_brightness";
    private static final String SHARED_READ_NIGHT_MODE = "read_night_mode";
    private static final String SHARED_READ_FULL_SCREEN = "read_full_screen";
    private static final String SHARED_READ_VOLUME_TURN_PAGE = "read_volume_turn_page";
    private static final String SHARED_READ_CONVERT_TYPE = "read_convert_type";
    private static final String SHARED_READ_TEXT_SIZE = "read_text_size";
    private static final String SHARED_READ_PAGE_STYLE = "read_page_style";

    private static volatile ReadSettingManager sInstance;

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    public boolean isBrightnessAuto() {
        return sp().getBoolean(SHARED_READ_BRIGHTNESS_AUTO, true);
    }

    public void setBrightnessAuto(boolean auto) {
        sp().putBoolean(SHARED_READ_BRIGHTNESS_AUTO, auto);
    }

    /**
     * 系统亮度刻度 0-255
     */
    public int getBrightness() {
        return sp().getInt(SHARED_READ_BRIGHTNESS, 120);
    }

    public void setBrightness(int brightness) {
        sp().putInt(SHARED_READ_BRIGHTNESS, brightness);
    }

    public boolean isNightMode() {
        return sp().getBoolean(SHARED_READ_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        sp().putBoolean(SHARED_READ_NIGHT_MODE, nightMode);
    }

    public boolean isFullScreen() {
        return sp().getBoolean(SHARED_READ_FULL_SCREEN, false);
    }

    public void setFullScreen(boolean fullScreen) {
        sp().putBoolean(SHARED_READ_FULL_SCREEN, fullScreen);
    }

    public boolean isVolumeTurnPage() {
        return sp().getBoolean(SHARED_READ_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        sp().putBoolean(SHARED_READ_VOLUME_TURN_PAGE, volumeTurnPage);
    }

    /**
     * 0 不转换，非 0 转为繁体
     */
    public int getConvertType() {
        return sp().getInt(SHARED_READ_CONVERT_TYPE, 0);
    }

    public void setConvertType(int convertType) {
        sp().putInt(SHARED_READ_CONVERT_TYPE, convertType);
    }

    /**
     * 正文字号，单位 px
     */
    public int getTextSize() {
        return sp().getInt(SHARED_READ_TEXT_SIZE, ScreenUtils.spToPx(18));
    }

    public void setTextSize(int textSize) {
        sp().putInt(SHARED_READ_TEXT_SIZE, textSize);
    }

    public PageStyle getPageStyle() {
        int ordinal = sp().getInt(SHARED_READ_PAGE_STYLE, 0);
        PageStyle[] styles = PageStyle.values();
        return ordinal >= 0 && ordinal < styles.length ? styles[ordinal] : styles[0];
    }

    public void setPageStyle(PageStyle pageStyle) {
        sp().putInt(SHARED_READ_PAGE_STYLE, pageStyle.ordinal());
    }
}
