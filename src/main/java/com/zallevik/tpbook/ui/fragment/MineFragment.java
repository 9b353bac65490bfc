/*
 * Drives the profile screen: it shows reading counts and the signed-in user's name, avatar and
 * read days, and sends taps to other screens, routing guests to login instead. User data and
 * sign-in days are requested through the presenter when the view is created and again on a
 * "login_tag" event. They come back through getDataSuccess, which stores them in the shared
 * BaseService singleton and refreshes the views. Login state lives in that singleton and is read
 * on each tap; quit() resets it and posts a "quit" event that this fragment also receives. The
 * fragment registers with the event bus in onViewCreated and unregisters in onDestroy.
 */
package com.zallevik.tpbook.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseFragment;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.Constant;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.mvp.model.response.CustInfoBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.model.response.SignDaysBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.activity.AdviceActivity;
import com.zallevik.tpbook.ui.activity.BookArraysActivity;
import com.zallevik.tpbook.ui.activity.CacheBooksActivity;
import com.zallevik.tpbook.ui.activity.DownloadActivity;
import com.zallevik.tpbook.ui.activity.FileSystemActivity;
import com.zallevik.tpbook.ui.activity.LoginActivity;
import com.zallevik.tpbook.ui.activity.MSGActivity;
import com.zallevik.tpbook.ui.activity.ModifyInfoActivity;
import com.zallevik.tpbook.ui.activity.SettingActivity;
import com.zallevik.tpbook.ui.activity.VipDetailActivity;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.view.CircularImageView;
import com.zallevik.tpbook.view.ShareDialog;
import com.zallevik.tpbook.widget.date_pick.MonthDateView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.internal.StringUtil;

public class MineFragment extends BaseFragment<MainPresenter> implements IMainView {
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.img_head)
    CircularImageView imgHead;
    @BindView(R.id.tv_read_days)
    TextView tv_read_days;
    @BindView(R.id.tv_some)
    TextView tvSome;
    @BindView(R.id.tv_read_size)
    TextView tv_read_size;
    @BindView(R.id.tv_today_read_size)
    TextView tv_today_read_size;

    /**
     * Kept after signDay() builds the popup, so modifyPopData() can check whether it is still
     * showing and refresh it in place.
     */
    private PopupWindow signPop;//签到弹窗
    /**
     * Root of the popup's content; modifyPopData() looks up the count label, submit button and
     * calendar inside it again rather than holding them in fields.
     */
    private View signView;
    /**
     * Day numbers the user has signed in on, as returned by the sign-days request. The list object
     * is never replaced, only cleared and refilled, and its size is shown as the sign-in total.
     */
    private List<Integer> signDays = new ArrayList<>();
    /**
     * Set true when the request with code 11 came back with any permission refused; it decides
     * whether the file browser opens.
     */
    private boolean isNoGet;

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_mine;
    }

    @Override
    public void onViewCreated(View mRoot, Bundle savedInstanceState) {
        super.onViewCreated(mRoot, savedInstanceState);
        // Registered here and unregistered in onDestroy; while registered, events such as "quit"
        // and "login_tag" arrive through onDataSynEvent.
        EventBus.getDefault().register(this);
        // Guests trigger no requests here; the profile views are only filled later by
        // checkLoginStatus, which runs from getDataSuccess or a "quit" event.
        if (BaseService.getInstance().isLogin) {
            mvpPresenter.getUserInfo();
            mvpPresenter.signDays();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts written to preferences by other screens appear when the
        // user returns here.
        initData();
    }

    private void initData() {
        // Both counts default to 0 when never stored; for example, today 2 and all 15 display as
        // "2本" and "15本".
        int today = SharedPreferencesUtil.getInstance().getInt("cache_log_today_size", 0);
        int all = SharedPreferencesUtil.getInstance().getInt("cache_log_size", 0);
        tv_read_size.setText(all + "本");
        tv_today_read_size.setText(today + "本");
    }

    /**
     * 依据登录状态显示不同内容
     **/
    private void checkLoginStatus() {
        // Three cases: logged in with a loaded profile, not logged in, and logged in without a
        // profile, which is handled by logging out through quit().
        if (BaseService.getInstance().isLogin && BaseService.getInstance().custInfo != null) {
            tv_read_days.setText(BaseService.getInstance().custInfo.getReadDayNum() + "天");
            // A blank image URL skips loading, so the avatar keeps whatever it showed before;
            // ic_head is shown while loading and when the load fails.
            if (!StringUtil.isBlank(BaseService.getInstance().custInfo.getUserImage())) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_head)
                        .placeholder(R.drawable.ic_head);
                Glide.with(mActivity).load(BaseService.getInstance().custInfo.getUserImage())
                        .apply(options)
                        .into(imgHead);
            }
            // The display name falls back in order: nickname, WeChat nickname, login name, then
            // the fixed "书友". A blank nickname with a non-blank WeChat nickname shows the WeChat
            // one.
            if (!StringUtil.isBlank(BaseService.getInstance().custInfo.getNickName())) {
                tvLogin.setText(BaseService.getInstance().custInfo.getNickName());
            } else if (!StringUtil.isBlank(BaseService.getInstance().custInfo.getWechatNick())) {
                tvLogin.setText(BaseService.getInstance().custInfo.getWechatNick());
            } else if (!StringUtil.isBlank(BaseService.getInstance().custInfo.getLoginname())) {
                tvLogin.setText(BaseService.getInstance().custInfo.getLoginname());
            } else {
                tvLogin.setText("书友");
            }
        } else if (!BaseService.getInstance().isLogin) {//未登录
            tvLogin.setText("登录/注册");
            imgHead.setImageResource(R.drawable.ic_head);
            tv_read_days.setText("1天");
        } else {//退出登录
            // quit() clears isLogin before posting "quit", so the resulting onDataSynEvent call
            // re-enters checkLoginStatus through the not-logged-in branch and does not call quit()
            // again.
            quit();
        }
    }

    private void quit() {
        BaseService.getInstance().isLogin = false;
        // commit() writes the cleared login_info preferences synchronously, before the event below
        // is posted.
        mActivity.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().clear().commit();
        // Sets the token back to the client-credentials form, "Basic " followed by the Base64 of
        // clientId:clientSecret, replacing the user token; the refresh token is emptied next.
        BaseService.getInstance().accessToken = "Basic" + " " + BaseService.jdkBase64Encoder(BaseService.getInstance().clientId + ":" + BaseService.getInstance().clientSecret);
        BaseService.getInstance().reToken = "";
        // Every subscriber for "quit" is told, this fragment included.
        EventBus.getDefault().post(new EventMsg("quit"));
        MobclickAgent.onProfileSignOff();
        // Removes the push alias bound to the user id, sent as a string with type "id"; the
        // outcome is only logged.
        PushAgent.getInstance(mActivity).deleteAlias(BaseService.getInstance().userId + "", "id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("取消绑定别名", message + "," + isSuccess);
            }
        });
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void getDataSuccess(Object data) {
        // Responses are told apart by class, and status 0 counts as success; for user info and
        // sign days, any other status is ignored.
        if (data instanceof CustInfoBean) {
            CustInfoBean bean = (CustInfoBean) data;
            if (bean.getStatus() == 0) {
                // Stored in the shared singleton, so checkLoginStatus and shareApp read the same
                // profile.
                BaseService.getInstance().custInfo = bean.getData();
                checkLoginStatus();
            }
        } else if (data instanceof SignDaysBean) {
            SignDaysBean bean = (SignDaysBean) data;
            if (bean.getStatus() == 0) {
                // Cleared and refilled in place, so the list handed to the calendar stays the same
                // object; modifyPopData then updates the popup only if it is open.
                signDays.clear();
                signDays.addAll(bean.getData());
                modifyPopData();
            }
        } else if (data instanceof NormalBean) {
            NormalBean bean = (NormalBean) data;
            // A successful sign-in triggers a fresh sign-days request, so the count and calendar
            // pick up the new day; on failure the server's details text is shown.
            if (bean.getStatus() == 0) {
                toastShow("签到成功");
                mvpPresenter.signDays();
            } else {
                toastShow(bean.getDetails());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {

    }

    @OnClick({R.id.img_setting, R.id.ll_read_log, R.id.ll_shudan, R.id.ll_help, R.id.ll_apply, R.id.tv_login, R.id.tv_some, R.id.img_msg, R.id.img_sign, R.id.ll_download_log, R.id.rl_info, R.id.ll_upload_book, R.id.ll_today_read})
    public void onClick(View view) {
        // Most entries open their screen only when logged in and send a guest to LoginActivity.
        // Settings opens without a check, and the name label does nothing once logged in.
        switch (view.getId()) {
            case R.id.ll_upload_book:
                if (BaseService.getInstance().isLogin) {
                    // From Android 6.0 on, permissions are requested at runtime with code 11. The
                    // file browser is then opened from onRequestPermissionsResult only if all of
                    // them were granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android6.0获取手机读写权限
                        this.requestPermissions(Constant.ReadPermissionList, 11);
                    } else {
                        startActivity(new Intent(mActivity, FileSystemActivity.class));
                    }
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.tv_some:
                if (BaseService.getInstance().isLogin) {
                    startActivity(new Intent(mActivity, VipDetailActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_download_log://已缓存的书籍
                if (BaseService.getInstance().isLogin) {
                    startActivity(new Intent(mActivity, DownloadActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.img_setting://设置
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.img_sign://签到
                if (BaseService.getInstance().isLogin) {
                    signDay();
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_read_log://已读书籍
                if (BaseService.getInstance().isLogin) {
                    startActivity(new Intent(mActivity, CacheBooksActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_help://帮助与反馈
                if (BaseService.getInstance().isLogin) {
                    startActivity(new Intent(mActivity, AdviceActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.tv_login://用户名
                if (!BaseService.getInstance().isLogin) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.img_msg://消息
                if (BaseService.getInstance().isLogin) {
                    startActivity(new Intent(mActivity, MSGActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.rl_info://修改个人信息
                if (BaseService.getInstance().isLogin) {
                    startActivity(new Intent(mActivity, ModifyInfoActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_shudan://书单
                if (BaseService.getInstance().isLogin) {
                    startActivity(new Intent(mActivity, BookArraysActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_today_read:
                if (BaseService.getInstance().isLogin) {
                    // Opens the same screen as the read-books entry, but with the "flag" extra set
                    // to true.
                    startActivity(new Intent(mActivity, CacheBooksActivity.class).putExtra("flag", true));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_apply://赠送vip（分享）
                // On Android 6.0 and above the share does not start here. A "permiss" event is
                // posted, and shareApp() runs only when a "per_s" event reaches onDataSynEvent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    EventBus.getDefault().post(new EventMsg("permiss"));
                } else {
                    shareApp();
                }
                break;
        }
    }

    private void signDay() {
        // A fresh popup view is inflated on each tap and filled from the current signDays list.
        signView = View.inflate(mActivity, R.layout.pop_sign, null);
        TextView day = signView.findViewById(R.id.sign_days);
        TextView submit = signView.findViewById(R.id.tv_sign_submit);
        MonthDateView dateView = signView.findViewById(R.id.monthDateView);
        day.setText("" + signDays.size());
        dateView.setSelectDays(signDays);
        // The submit button is disabled when the calendar's selected day is already in the list.
        // For example, with signDays [1, 3, 5] and selected day 5, the count shows 3 and the
        // button reads "已签到".
        if (signDays.contains(dateView.getmSelDay())) {
            submit.setText("已签到");
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
        // The popup returned by PopUpWin is kept in signPop so modifyPopData can find it while it
        // is open.
        signPop = PopUpWin(signView, Gravity.CENTER);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed right after the request is sent. When the sign-days
                // refresh arrives, modifyPopData finds it closed and skips it, and the next tap
                // rebuilds it from the updated list.
                mvpPresenter.sign();
                signPop.dismiss();
            }
        });
    }

    //修改签到弹窗数据
    private void modifyPopData() {
        // Only an open popup is refreshed; otherwise the new list is simply held until signDay()
        // builds the next one.
        if (signPop != null && signView != null && signPop.isShowing()) {
            try {
                // Repeats signDay()'s rendering, posted to the UI thread because the view changes
                // must happen there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView day = signView.findViewById(R.id.sign_days);
                        TextView submit = signView.findViewById(R.id.tv_sign_submit);
                        MonthDateView dateView = signView.findViewById(R.id.monthDateView);
                        day.setText("" + signDays.size());
                        dateView.setSelectDays(signDays);
                        if (signDays.contains(dateView.getmSelDay())) {
                            submit.setText("已签到");
                            submit.setEnabled(false);
                        } else {
                            submit.setEnabled(true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 11 is the code used when the upload-book entry requests Constant.ReadPermissionList.
        if (requestCode == 11) {
            // The flag is reset on each result, and a single denied permission blocks the file
            // browser. An empty grantResults array (a cancelled request) blocks it too.
            isNoGet = grantResults.length == 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isNoGet = true;
                }
            }
            if (!isNoGet) {
                startActivity(new Intent(mActivity, FileSystemActivity.class));
            } else {
                AlertDialogUtil.errorDialog(mActivity, "提示", "权限不足");
            }
        }
        // The superclass still receives every result, including codes this method does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reports the share outcome with a toast, and the error toast appends the throwable's message;
     * the start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity, "分享失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, "取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void shareApp() {
        UMImage thumb = new UMImage(mActivity, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("https://books.example/newH5/story.html");
        // The title names the sender by WeChat nickname, or uses "您的好友" when no profile is loaded
        // or the nickname is blank.
        web.setTitle((BaseService.getInstance().custInfo == null || StringUtil.isBlank(BaseService.getInstance().custInfo.getWechatNick()) ? "您的好友" : BaseService.getInstance().custInfo.getWechatNick()) + "赠送您一年VIP");//标题
        web.setThumb(thumb);    //缩略图
        web.setDescription("每天10万+书迷，都在用刷书神器App免费看小说哦，据说只免费101年，手慢无！");//描述
        // The dialog receives shareListener, so its toasts report how the share ended.
        new ShareDialog(mActivity, shareListener, web).show();
    }

    /**
     * Delivered on the main thread, so the handlers can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMsg msg) {
        // "quit" repaints the logged-out state, and "login_tag" repeats the two requests made in
        // onViewCreated. "per_s" and "per_f" finish the share path begun by the "permiss" event.
        if (msg.getMsg().equals("quit")) {
            checkLoginStatus();
        } else if (msg.getMsg().equals("login_tag")) {
            mvpPresenter.getUserInfo();
            mvpPresenter.signDays();
        } else if (msg.getMsg().equals("per_s")) {
            shareApp();
        } else if (msg.getMsg().equals("per_f")) {
            toastShow("授权失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
