package com.zallevik.tpbook.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.tpbook.R;

/**
 * 性别选择: 1 男生, 2 女生
 */
public class SexChooseDialog extends Dialog {

    @BindView(R.id.choose_iv_close)
    ImageView mIvClose;
    @BindView(R.id.choose_btn_boy)
    Button mBtnBoy;
    @BindView(R.id.choose_btn_girl)
    Button mBtnGirl;

    private OnSexChooseListener listener;

    public SexChooseDialog(@NonNull Activity activity, OnSexChooseListener listener) {
        super(activity, R.style.ReadSettingDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex_choose);
        ButterKnife.bind(this);
        setUpWindow();
    }

    private void setUpWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.choose_iv_close, R.id.choose_btn_boy, R.id.choose_btn_girl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_btn_boy:
                if (listener != null) {
                    listener.onChoose(1);
                }
                break;
            case R.id.choose_btn_girl:
                if (listener != null) {
                    listener.onChoose(2);
                }
                break;
        }
        dismiss();
    }

    public interface OnSexChooseListener {
        void onChoose(int sex);
    }
}
