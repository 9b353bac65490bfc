/*
 * Reading-settings screen with three switches: volume-key paging, full screen and a convert type.
 * initSome copies the stored values from the ReadSettingManager singleton into fields and
 * switches, then installs click handlers that flip a field, update its switch and write the value
 * back at once, so nothing needs saving on exit. The presenter callbacks are empty.
 */
package com.zallevik.tpbook.ui.activity;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.manager.ReadSettingManager;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.StatusBarUtil;

/**
 * 阅读设置界面
 */
public class MoreSettingActivity extends BaseActivity<MainPresenter> implements IMainView {

    @BindView(R.id.more_setting_rl_volume)
    RelativeLayout mRlVolume;
    @BindView(R.id.more_setting_sc_volume)
    SwitchCompat mScVolume;
    @BindView(R.id.more_setting_rl_full_screen)
    RelativeLayout mRlFullScreen;
    @BindView(R.id.more_setting_sc_full_screen)
    SwitchCompat mScFullScreen;
    @BindView(R.id.more_setting_rl_convert_type)
    RelativeLayout mRlConvertType;
    @BindView(R.id.more_setting_sc_convert_type)
    SwitchCompat mScConvertType;

    // 是否音量键翻页
    private boolean isVolumeTurnPage;
    // 是否全屏
    private boolean isFullScreen;
    // 繁简体转换
    private int convertType;
    /**
     * Shared singleton that supplies the starting values and receives every change.
     */
    private ReadSettingManager mSettingManager;

    /**
     * Any non-zero convert type shows as checked.
     */
    private void initSwitchStatus() {
        mScVolume.setChecked(isVolumeTurnPage);
        mScFullScreen.setChecked(isFullScreen);
        mScConvertType.setChecked(convertType != 0);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initToolBar("阅读设置");
        //设置状态栏颜色
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        // Values must be read before initSwitchStatus, or the switches would show the field
        // defaults, false and 0.
        mSettingManager = ReadSettingManager.getInstance();
        isVolumeTurnPage = mSettingManager.isVolumeTurnPage();
        isFullScreen = mSettingManager.isFullScreen();
        convertType = mSettingManager.getConvertType();

        initSwitchStatus();
        //init event
        initOnclick();
    }

    private void initOnclick() {
        // The volume and full-screen handlers sit on the rows, so a tap anywhere in the row
        // toggles the setting.
        mRlVolume.setOnClickListener(view -> {
            if (isVolumeTurnPage) {
                isVolumeTurnPage = false;
            } else {
                isVolumeTurnPage = true;
            }
            mScVolume.setChecked(isVolumeTurnPage);
            mSettingManager.setVolumeTurnPage(isVolumeTurnPage);

        });
        mRlFullScreen.setOnClickListener(view -> {
            if (isFullScreen) {
                isFullScreen = false;
            } else {
                isFullScreen = true;
            }
            mScFullScreen.setChecked(isFullScreen);
            mSettingManager.setFullScreen(isFullScreen);
        });
        // Flips between 0 and 3: 0 becomes 3, and any non-zero stored value, say 1, becomes 0.
        // This listener is on the switch itself, and setChecked then forces its state to match the
        // new value.
        mScConvertType.setOnClickListener(view -> {
            convertType = (convertType == 0) ? 3 : 0;
            mScConvertType.setChecked(convertType != 0);
            mSettingManager.setConvertType(convertType);
        });
    }

    @Override
    protected int bindContent() {
        return R.layout.activity_more_setting;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataSuccess(Object obj) {

    }

    @Override
    public void getDataFail(String msg) {

    }
}
