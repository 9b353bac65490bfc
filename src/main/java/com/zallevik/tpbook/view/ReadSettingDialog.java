/*
 * Bottom-anchored dialog of reading settings whose controls take effect at once on the host
 * activity's window or on the PageLoader. Brightness goes through BrightnessUtils and is saved in
 * ReadSettingManager; font size and page style go to the PageLoader. Views are looked up in
 * onCreate, so the view fields stay null until the dialog is first shown, which
 * isBrightFollowSystem allows for. The More button starts MoreSettingActivity for a result on the
 * host activity and closes the dialog.
 */
package com.zallevik.tpbook.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.book.utils.ScreenUtils;
import com.zallevik.tpbook.manager.ReadSettingManager;
import com.zallevik.tpbook.ui.activity.MoreSettingActivity;
import com.zallevik.tpbook.ui.activity.ReadActivity;
import com.zallevik.tpbook.ui.adapter.PageStyleAdapter;
import com.zallevik.tpbook.utils.BrightnessUtils;
import com.zallevik.tpbook.view.page.PageLoader;
import com.zallevik.tpbook.view.page.PageStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读设置：亮度(可跟随系统)、字号、背景、更多设置
 */
public class ReadSettingDialog extends Dialog {
    /**
     * Change per minus or plus tap on the 0-255 brightness scale.
     */
    private static final int BRIGHTNESS_STEP = 5;
    /**
     * Change per tap, in the same pixel units as mTextSize.
     */
    private static final int TEXT_SIZE_STEP = 2;

    private TextView mTvBrightnessMinus;
    private SeekBar mSbBrightness;
    private TextView mTvBrightnessPlus;
    private CheckBox mCbBrightnessAuto;
    private TextView mTvFontMinus;
    private TextView mTvFont;
    private TextView mTvFontPlus;
    private RecyclerView mRvBg;
    private TextView mTvMore;

    private final Activity mActivity;
    private final PageLoader mPageLoader;
    private final ReadSettingManager mSettingManager;
    private PageStyleAdapter mPageStyleAdapter;
    /**
     * Text size in pixels as last applied; the base for the next step and the value that lets
     * repeat changes be skipped.
     */
    private int mTextSize;

    public ReadSettingDialog(@NonNull Activity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        mActivity = activity;
        mPageLoader = pageLoader;
        mSettingManager = ReadSettingManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        mTvBrightnessMinus = findViewById(R.id.read_setting_tv_brightness_minus);
        mSbBrightness = findViewById(R.id.read_setting_sb_brightness);
        mTvBrightnessPlus = findViewById(R.id.read_setting_tv_brightness_plus);
        mCbBrightnessAuto = findViewById(R.id.read_setting_cb_brightness_auto);
        mTvFontMinus = findViewById(R.id.read_setting_tv_font_minus);
        mTvFont = findViewById(R.id.read_setting_tv_font);
        mTvFontPlus = findViewById(R.id.read_setting_tv_font_plus);
        mRvBg = findViewById(R.id.read_setting_rv_bg);
        mTvMore = findViewById(R.id.read_setting_tv_more);

        // Order matters: both steps use the views found above, and initClick uses the adapter that
        // initWidget creates.
        setUpWindow();
        initWidget();
        initClick();
    }

    private void setUpWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width, as tall as its content, pinned to the bottom of the screen.
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    private void initWidget() {
        // The seek bar progress is the stored brightness on the 0-255 scale.
        mSbBrightness.setProgress(mSettingManager.getBrightness());
        mCbBrightnessAuto.setChecked(mSettingManager.isBrightnessAuto());
        mTextSize = mSettingManager.getTextSize();
        mTvFont.setText(String.valueOf(mTextSize));

        // 只列出非夜间的风格，行号即 ordinal
        List<Drawable> drawables = new ArrayList<>();
        // One colour swatch per style, taken from the style's background colour.
        for (PageStyle style : PageStyle.values()) {
            if (style != PageStyle.NIGHT) {
                drawables.add(new ColorDrawable(style.getBgColor()));
            }
        }
        mPageStyleAdapter = new PageStyleAdapter();
        mRvBg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(mPageStyleAdapter);
        mPageStyleAdapter.setPageStyleChecked(mSettingManager.getPageStyle());
        mPageStyleAdapter.refreshItems(drawables);
    }

    private void initClick() {
        // Steps from the bar's current progress, so taps and drags work from the same value.
        mTvBrightnessMinus.setOnClickListener(v -> changeBrightness(mSbBrightness.getProgress() - BRIGHTNESS_STEP));
        mTvBrightnessPlus.setOnClickListener(v -> changeBrightness(mSbBrightness.getProgress() + BRIGHTNESS_STEP));
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                changeBrightness(seekBar.getProgress());
            }
        });
        // Checking restores system brightness for the window; unchecking applies the slider value
        // at once. The choice is saved either way.
        mCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                BrightnessUtils.setDefaultBrightness(mActivity);
            } else {
                BrightnessUtils.setBrightness(mActivity, mSbBrightness.getProgress());
            }
            mSettingManager.setBrightnessAuto(isChecked);
        });

        mTvFontMinus.setOnClickListener(v -> changeTextSize(mTextSize - TEXT_SIZE_STEP));
        mTvFontPlus.setOnClickListener(v -> changeTextSize(mTextSize + TEXT_SIZE_STEP));

        // The clicked position indexes PageStyle.values() directly and the PageLoader applies that
        // style.
        mPageStyleAdapter.setOnItemClickListener((view, pos) -> mPageLoader.setPageStyle(PageStyle.values()[pos]));

        mTvMore.setOnClickListener(v -> {
            // Started from the host activity, so the result goes back to it with
            // REQUEST_MORE_SETTING.
            mActivity.startActivityForResult(new Intent(mActivity, MoreSettingActivity.class),
                    ReadActivity.REQUEST_MORE_SETTING);
            dismiss();
        });
    }

    private void changeBrightness(int brightness) {
        // Clamped to 0-255; for example 3 minus a step of 5 gives 0, not -2.
        brightness = Math.max(0, Math.min(brightness, 255));
        // Progress is set before the box is unchecked because unchecking fires the checkbox
        // listener, which reapplies the bar's progress; this order makes it apply the new value.
        mSbBrightness.setProgress(brightness);
        // 手动调节时取消跟随系统
        mCbBrightnessAuto.setChecked(false);
        BrightnessUtils.setBrightness(mActivity, brightness);
        // Only the level is saved here; the auto setting is saved by the checkbox listener.
        mSettingManager.setBrightness(brightness);
    }

    private void changeTextSize(int textSize) {
        // Limits are 12sp and 36sp turned into pixels, so they follow the screen scale; at a scale
        // of 3 the range is 36-108 px.
        textSize = Math.max(ScreenUtils.spToPx(12), Math.min(textSize, ScreenUtils.spToPx(36)));
        // Skips the update when clamping leaves the size unchanged, for example pressing plus at
        // the maximum.
        if (textSize == mTextSize) {
            return;
        }
        mTextSize = textSize;
        mTvFont.setText(String.valueOf(textSize));
        mPageLoader.setTextSize(textSize);
    }

    /**
     * 亮度是否跟随系统；对话框还没显示过时读取设置
     */
    public boolean isBrightFollowSystem() {
        // Before onCreate the checkbox is null, so the stored setting is returned instead.
        if (mCbBrightnessAuto == null) {
            return mSettingManager.isBrightnessAuto();
        }
        return mCbBrightnessAuto.isChecked();
    }
}
