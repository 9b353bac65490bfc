/*
 * Shows the user's avatar, nickname, sex, WeChat and phone from BaseService's cached custInfo,
 * collects edits locally and sends them in one modifyUserInfo request on 保存. An avatar change
 * passes through a permission request, the image picker and an upload whose returned url is kept;
 * nickname edits come back from ChangeNickActivity, and sex from a dialog. WeChat or QQ
 * authorization through the share SDK becomes a bind request. getDataSuccess tells bind and save
 * results apart and, on success, posts an EventBus message so other screens reload user data.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.service.FileService;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.mvp.model.request.UserInfoParam;
import com.zallevik.tpbook.mvp.model.request.WXAuthParam;
import com.zallevik.tpbook.mvp.model.response.CustInfoBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.GifSizeFilter;
import com.zallevik.tpbook.utils.GlideLoadEngine;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.view.CircularImageView;
import com.zallevik.tpbook.view.SexChooseDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.internal.StringUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 修改个人信息: 头像、昵称、性别, 绑定微信/QQ; 保存后通知"我的"页面刷新
 */
public class ModifyInfoActivity extends BaseActivity<MainPresenter> implements IMainView {

    /**
     * Used both as the permission request code and as the picker's result code; the two codes must
     * differ so onActivityResult can tell picker and nickname results apart.
     */
    private static final int REQUEST_HEAD = 1;
    private static final int REQUEST_NICK = 2;

    @BindView(R.id.img_head)
    CircularImageView imgHead;
    @BindView(R.id.ll_modify_head)
    LinearLayout llModifyHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.ll_modify_nick)
    LinearLayout llModifyNick;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.ll_modify_sex)
    LinearLayout llModifySex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_modify_phone)
    LinearLayout llModifyPhone;

    /**
     * Changes waiting for 保存; null means unchanged.
     */
    private String mHeadUrl;
    private String mNick;
    /**
     * Boxed so null can mean never picked; the dialog's 1 shows 男 and any other value 女.
     */
    private Integer mSex;
    /**
     * Set on each completed authorization, true only for WeChat, so a QQ bind leaves the WeChat
     * label alone.
     */
    private boolean isBindWx;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_modify_info;
    }

    @Override
    protected void initSome() {
        initToolBar("个人信息");
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        // Everything below reads the cached profile; when it is null the layout's own texts stay.
        CustInfoBean.DataBean info = BaseService.getInstance().custInfo;
        if (info != null) {
            if (!StringUtil.isBlank(info.getUserImage())) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_head)
                        .placeholder(R.drawable.ic_head);
                Glide.with(this).load(info.getUserImage()).apply(options).into(imgHead);
            }
            // Nickname falls back in order: own nickname, WeChat nickname, login name, then 书友.
            if (!StringUtil.isBlank(info.getNickName())) {
                tvNick.setText(info.getNickName());
            } else if (!StringUtil.isBlank(info.getWechatNick())) {
                tvNick.setText(info.getWechatNick());
            } else if (!StringUtil.isBlank(info.getLoginname())) {
                tvNick.setText(info.getLoginname());
            } else {
                tvNick.setText("书友");
            }
            tv_wx.setText(StringUtil.isBlank(info.getWechatNick()) ? "未绑定" : info.getWechatNick());
            tvPhone.setText(StringUtil.isBlank(info.getLoginname()) ? "未绑定" : info.getLoginname());
            // A sex of 0 keeps the layout text; 1 shows 男 and any other value 女.
            if (info.getSex() != 0) {
                tvSex.setText(info.getSex() == 1 ? "男" : "女");
            }
        }
    }

    @OnClick({R.id.img_head, R.id.ll_modify_nick, R.id.tv_sex, R.id.tv_wx, R.id.btn_save, R.id.tv_qq, R.id.tv_sina})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                // The picker opens only from onPermissionSucceed, after storage and camera are
                // granted.
                reqPermission(REQUEST_HEAD, false, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA);
                break;
            case R.id.ll_modify_nick:
                startActivityForResult(new Intent(this, ChangeNickActivity.class), REQUEST_NICK);
                break;
            case R.id.tv_sex:
                new SexChooseDialog(this, sex -> {
                    mSex = sex;
                    tvSex.setText(sex == 1 ? "男" : "女");
                }).show();
                break;
            case R.id.tv_wx:
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    AlertDialogUtil.errorDialog(this, "提示", "您的手机还没有安装微信");
                }
                break;
            case R.id.tv_qq:
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    AlertDialogUtil.errorDialog(this, "提示", "您的手机还没有安装QQ");
                }
                break;
            case R.id.tv_sina:
                toastShow("暂未开放");
                break;
            case R.id.btn_save:
                // At least one pending change is required; fields never edited go into the param
                // as null.
                if (mHeadUrl == null && mNick == null && mSex == null) {
                    toastShow("您还没有修改任何信息");
                    break;
                }
                UserInfoParam param = new UserInfoParam();
                param.setNickName(mNick);
                param.setUserImage(mHeadUrl);
                param.setSex(mSex);
                showLoading("保存中...");
                // The loader stays up until getDataSuccess or getDataFail hides it.
                mPresenter.modifyUserInfo(param, this);
                break;
        }
    }

    /**
     * Single-image picker that can also take a photo, storing captures through the given
     * FileProvider authority; its result returns to onActivityResult under REQUEST_HEAD.
     */
    private void startZhihuPicker() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.zallevik.tpbook.fileProvider"))
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_HEAD);
    }

    /**
     * Uploads the picked head image on the shared pool; the url is sent with 保存.
     */
    private void uploadHead(Uri uri) {
        showLoading("上传中...");
        // The content uri is turned into a file path, and the upload is submitted to the shared
        // thread pool so the network call stays off the UI thread.
        final File f = new File(FileService.getPAth(this, uri));
        BaseService.getInstance().cachedThreadPool.submit(() -> FileService.upLoad(f, new FileService.ServiceCall() {
            @Override
            public void back(String str) {
                // The reply's url field gets PhotoUrl in front and EndWithUrl behind; the profile
                // changes only when 保存 later sends mHeadUrl.
                String url = new JsonParser().parse(str).getAsJsonObject().get("url").getAsString();
                mHeadUrl = BaseService.getInstance().PhotoUrl + url + BaseService.getInstance().EndWithUrl;
                hideLoading();
            }

            @Override
            public void error(String error) {
                Toast.makeText(ModifyInfoActivity.this, "上传失败，请检查网络！", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Placed before the early return so the share SDK receives every result, cancelled ones
        // included.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_HEAD) {
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected != null && !selected.isEmpty()) {
                // Only the first pick is used; its preview shows at once from the local uri while
                // the upload runs.
                imgHead.setImageURI(selected.get(0));
                uploadHead(selected.get(0));
            }
        } else if (requestCode == REQUEST_NICK) {
            // A missing extra leaves mNick null, which save treats as unchanged.
            mNick = data.getStringExtra("nick");
            tvNick.setText(mNick);
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Any completed authorization, WeChat or QQ, becomes a WXBindAuth call; the platform
            // only decides whether the WeChat label changes later.
            isBindWx = platform == SHARE_MEDIA.WEIXIN;
            Gson gson = new Gson();
            // A Gson round trip turns the SDK's string map into WXAuthParam, so map keys must
            // match that class's field names.
            WXAuthParam param = gson.fromJson(gson.toJson(data), WXAuthParam.class);
            mPresenter.WXBindAuth(param);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            toastShow("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            toastShow("取消授权");
        }
    };

    @Override
    public void getDataSuccess(Object data) {
        hideLoading();
        // Non-NormalBean data is ignored after hiding the loader. A bind result keeps the screen
        // open; any other success posts the refresh event and closes the screen, and a failure
        // shows the message or, when it is blank, the details.
        if (data instanceof NormalBean) {
            NormalBean bean = (NormalBean) data;
            if (bean.getType() == 120) {//绑定
                if (bean.getStatus() == 0) {
                    toastShow("绑定成功");
                    if (isBindWx) {
                        tv_wx.setText("已绑定");
                    }
                    EventBus.getDefault().post(new EventMsg(1, "login_tag"));
                } else {
                    toastShow(bean.getMessage());
                }
            } else if (bean.getStatus() == 0) {
                toastShow("修改成功");
                // "我的"页面收到后重新拉取用户信息
                EventBus.getDefault().post(new EventMsg(1, "login_tag"));
                finish();
            } else {
                toastShow(StringUtil.isBlank(bean.getMessage()) ? bean.getDetails() : bean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        hideLoading();
        // The text is fixed; msg is not shown.
        toastShow("服务异常，请稍后重试");
    }

    @Override
    public void onPermissionSucceed(int requestCode) {
        // The avatar is the only permission request made here, so any grant opens the picker.
        startZhihuPicker();
    }

    @Override
    public void onPermissonFail() {
        toastShow("请先开放相机以及存储权限");
    }
}
