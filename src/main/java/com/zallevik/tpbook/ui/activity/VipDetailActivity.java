/*
 * Shows the logged-in user's VIP status and redeems activation codes. initUI fills in the name and
 * expiry date from the cached BaseService.custInfo, and the redeem button opens a code popup that
 * calls the presenter's useTicket. A successful NormalBean reply triggers getUserInfo, and a
 * successful CustInfoBean reply replaces the cached info and redraws the expiry date.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.mvp.model.response.CustInfoBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jsoup.internal.StringUtil;

/**
 * vip详情
 */
public class VipDetailActivity extends BaseActivity<MainPresenter> implements IMainView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_read_time)
    TextView tvReadTime;
    @BindView(R.id.btn_change_vip)
    Button btn_change_vip;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }


    @Override
    protected void initSome() {
        initUI();
    }

    private void initUI() {
        initToolBar("VIP会员");
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));//设置状态栏白色材质，字体为黑色

        // Without cached customer info, the name and expiry views keep their layout text, but the
        // redeem button is still wired.
        if (BaseService.getInstance().custInfo != null) {
            // Falls back to the login name when the nickname is null or only whitespace.
            if (!StringUtil.isBlank(BaseService.getInstance().custInfo.getNickName())) {
                tvName.setText(BaseService.getInstance().custInfo.getNickName());
            } else {
                tvName.setText(BaseService.getInstance().custInfo.getLoginname());
            }
            initVipTime();
        }
        btn_change_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseService.getInstance().isLogin) {
                    changeVip();
                } else {
                    toastShow("请先登录");
                }
            }
        });

    }

    /**
     * Expiry is today plus getVipNum() days, formatted as yyyy-MM-dd; for example, 30 gives the
     * date 30 days from now and 0 gives today.
     */
    private void initVipTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, BaseService.getInstance().custInfo.getVipNum());// 剩余会员天数后的日期
        Date myDate = calendar.getTime();
        String tomorrow = formatter.format(myDate);

        tvReadTime.setText("免费阅读·" + tomorrow + "到期");
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_vip_detail;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataFail(String message) {
        // Any failure shows the same generic service-error toast.
        toastShow("服务异常，请稍后重试");
    }

    @Override
    public void getDataSuccess(Object data) {
        if (data instanceof NormalBean) {
            NormalBean bean = (NormalBean) data;
            // Status 0 means the code was accepted, and the profile is refetched so the expiry
            // reflects the new days; any other status shows the server's details text.
            if (bean.getStatus() == 0) {
                toastShow("兑换成功");
                mPresenter.getUserInfo();
            } else {
                toastShow(bean.getDetails());
            }
        } else if (data instanceof CustInfoBean) {
            CustInfoBean bean = (CustInfoBean) data;
            if (bean.getStatus() == 0) {
                // Only a successful reply overwrites the cached info.
                BaseService.getInstance().custInfo = bean.getData();
                initVipTime();
            }
        }
    }

    //兑换vip
    private void changeVip() {
        // Reuses the nickname popup layout, whose text field holds the activation code here.
        View view = View.inflate(this, R.layout.pop_change_name, null);
        EditText etNick = view.findViewById(R.id.et_nick);
        Button btnSure = view.findViewById(R.id.btn_sure);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        PopupWindow popupWindow = PopUpWin(view, Gravity.CENTER);
        btnSure.setOnClickListener(v -> {
            // A blank code keeps the popup open and shows an error dialog; any other code is sent
            // and the popup is dismissed.
            if (!StringUtil.isBlank(etNick.getText().toString())) {
                mPresenter.useTicket(etNick.getText().toString());
                popupWindow.dismiss();
            } else {
                AlertDialogUtil.errorDialog(this, "提示", "激活码不能为空");
            }
        });
        btnCancel.setOnClickListener(v -> popupWindow.dismiss());
    }
}
