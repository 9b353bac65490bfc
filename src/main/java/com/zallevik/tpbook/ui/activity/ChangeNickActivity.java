/*
 * Lets the user edit a nickname and returns it to the calling activity as a result. The toolbar
 * text view is relabelled and acts as the confirm button. When it is tapped, non-blank input is
 * returned under the extra "nick" with RESULT_OK and the activity finishes, while blank input only
 * shows a toast. The field is prefilled from the customer info cached in the BaseService
 * singleton, when that info has a nickname.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.StatusBarUtil;

import org.jsoup.internal.StringUtil;

public class ChangeNickActivity extends BaseActivity<MainPresenter> implements IMainView {

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {
        toastShow("服务异常，请稍后重试");
    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @BindView(R.id.toolbar_img)
    TextView toolbar_img;
    @BindView(R.id.et_nick)
    EditText etNick;

    @Override
    protected int bindContent() {
        return R.layout.aty_change_nick;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initUI();
    }

    private void initUI() {
        initToolBar("修改昵称");
        toolbar_img.setText("完成");
        StatusBarUtil.setStatusBarMode(this, true, this.getResources().getColor(R.color.white));
        toolbar_img.setOnClickListener(v -> {
            // jsoup's isBlank treats empty and whitespace-only text as blank, so "   " is
            // rejected; accepted text is returned as typed, without trimming.
            if(!StringUtil.isBlank(etNick.getText().toString())){
                setResult(RESULT_OK,new Intent().putExtra("nick",etNick.getText().toString()));
                finish();
            }else{
                toastShow("昵称不能为空");
            }
        });
        // Both the cached customer info and its nickname are checked for null; if either is
        // missing, the field starts empty.
        if(BaseService.getInstance().custInfo != null && BaseService.getInstance().custInfo.getNickName() != null){
            etNick.setText(BaseService.getInstance().custInfo.getNickName());
        }
    }
}
