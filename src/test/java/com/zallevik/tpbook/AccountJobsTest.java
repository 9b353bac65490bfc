/*
 * Robolectric tests that drive the account screens end to end against the base class's test
 * server. They cover expired and refused tokens, logging out, SMS and WeChat login with phone
 * binding, profile editing, daily sign-in, VIP redemption and sharing. Each test builds the real
 * activities, hands over started intents by hand, and waits on UI text, toasts or the BaseService
 * singleton. That singleton, the login_info preferences and the WeChat test identity carry state
 * across steps, so the order of steps inside a test matters.
 */
package com.zallevik.tpbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.mvp.model.request.WXAuthParam;
import com.zallevik.tpbook.ui.activity.ChangeNickActivity;
import com.zallevik.tpbook.ui.activity.LoginActivity;
import com.zallevik.tpbook.ui.activity.LoginBindActivity;
import com.zallevik.tpbook.ui.activity.ModifyInfoActivity;
import com.zallevik.tpbook.ui.activity.SettingActivity;
import com.zallevik.tpbook.ui.activity.TPMainActivity;
import com.zallevik.tpbook.ui.activity.VipDetailActivity;
import com.zallevik.tpbook.view.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

public class AccountJobsTest extends AppTest {

    @After
    public void clearIdentities() {
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, null);
    }

    /** The main screen on the mine tab, once the profile header shows a name. */
    private static TPMainActivity mineTab() {
        TPMainActivity main = Robolectric.buildActivity(TPMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Since && binds before ||, the tab counts as ready once the header shows any text while
        // logged out, or once the profile is loaded.
        waitFor(() -> !text(main, R.id.tv_login).isEmpty() && !BaseService.getInstance().isLogin
                || BaseService.getInstance().custInfo != null);
        return main;
    }

    /** A view in the newest popup window of the activity. */
    private static View popup(Activity a, int id) {
        // The newest window is the last view the shadow window manager holds. At least one must
        // exist, and if a new popup failed to open, an older one would be found instead.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1).findViewById(id);
    }

    private static String toast() {
        // Gives an empty string when no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    private static SharedPreferences loginInfo() {
        // The preferences holding the access token under token and the refresh token under
        // t_token, as these tests read them.
        return TPBookApplication.get().getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    @Test
    public void job5_expiredTokenRefreshedAndCallRepeated() {
        login("13700000005");
        // accessToken carries a 7-character bearer prefix; cutting it off leaves the raw token the
        // server expired.
        String old = BaseService.getInstance().accessToken.substring(7);
        server.expireToken(old);
        TPMainActivity main = mineTab();
        // The header shows the nickname given at registration, which ends with the last four
        // digits of the phone number.
        waitFor(() -> text(main, R.id.tv_login).equals("书友0005"));
        String token = loginInfo().getString("token", "");
        // A changed stored token, with the header still loading the profile, shows the refused
        // call was refreshed and repeated.
        assertNotEquals(old, token);
        assertEquals("bearer " + token, BaseService.getInstance().accessToken);
        assertTrue(BaseService.getInstance().isLogin);
    }

    @Test
    public void job5_refusedRefreshLogsOut() {
        login("13700000015");
        server.expireTokens();
        BaseService.getInstance().reToken = "revoked"; // a refresh token the server does not know
        TPMainActivity main = mineTab();
        // With the refresh refused, the app drops the session: the flag, the header and the stored
        // token are cleared, and accessToken falls back to the Basic scheme.
        waitFor(() -> !BaseService.getInstance().isLogin);
        waitFor(() -> text(main, R.id.tv_login).equals("登录/注册"));
        assertFalse(loginInfo().contains("token"));
        assertTrue(BaseService.getInstance().accessToken.startsWith("Basic "));
    }

    @Test
    public void job6_logOutFromSettings() {
        login("13700000006");
        TPMainActivity main = mineTab();
        click(main.findViewById(R.id.img_setting));
        // Robolectric only records started activities, so each next screen is built from the
        // intent the previous one started.
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("退出", text(a, R.id.quit_or_login));
        click(a.findViewById(R.id.quit_or_login));
        // Logging out goes through the SweetAlert confirm button.
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitFor(a::isFinishing);
        assertFalse(BaseService.getInstance().isLogin);
        assertFalse(loginInfo().contains("token"));
        waitFor(() -> text(main, R.id.tv_login).equals("登录/注册"));
    }

    @Test
    public void job8_smsLoginRegistersThenLogsIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.activity_login_account);
        phone.setText("12700000008");
        // A number starting with 12 is rejected locally with a format toast.
        click(a.findViewById(R.id.activity_login_code));
        assertEquals("输入手机格式有误，请检查", toast());
        phone.setText("13700000008");
        click(a.findViewById(R.id.activity_login_code));
        waitFor(() -> "短信发送成功".equals(toast()));
        // The code button becomes a 60-second countdown.
        assertEquals("60s", text(a, R.id.activity_login_code));
        ((EditText) a.findViewById(R.id.activity_login_password)).setText("000000".equals(server.smsCode("13700000008")) ? "111111" : "000000");
        click(a.findViewById(R.id.activity_login_submit));
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(BaseService.getInstance().isLogin);
        // Advancing the main looper by 61 seconds runs the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(a, R.id.activity_login_code));

        login("13700000008");
        int id = BaseService.getInstance().userId;
        // The flag is cleared so the second login runs in full. The same userId shows that the
        // first login registered the account and the second reused it.
        BaseService.getInstance().isLogin = false;
        login("13700000008");
        assertEquals(id, BaseService.getInstance().userId);
        // the tokens of the login reply stay out of the device log
        String token = loginInfo().getString("token", "x"), refresh = loginInfo().getString("t_token", "x");
        // Every captured log message is checked against both stored tokens; String.valueOf covers
        // messages that are null.
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            assertFalse(l.msg, String.valueOf(l.msg).contains(token) || String.valueOf(l.msg).contains(refresh));
        }
    }

    @Test
    public void job9_weChatLoginWithoutBoundPhoneAsksToBind() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a.findViewById(R.id.activity_login_wechat));
        // No identity is set yet, so the first tap has to fail authorization.
        waitFor(() -> "授权失败".equals(toast()));
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-job9", "name", "微信九"));
        click(a.findViewById(R.id.activity_login_wechat));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // An openid with no bound phone logs nobody in; the bind screen receives the WeChat data
        // as a serialized WXAuthParam extra.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-job9", ((WXAuthParam) next.getSerializableExtra("data")).getOpenid());
        assertFalse(BaseService.getInstance().isLogin);
    }

    @Test
    public void job10_bindPhoneAfterWeChatLogin() {
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-job10", "name", "微信十"));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a.findViewById(R.id.activity_login_wechat));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        LoginBindActivity b = Robolectric.buildActivity(LoginBindActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) b.findViewById(R.id.activity_login_account)).setText("13700000010");
        click(b.findViewById(R.id.activity_login_code));
        // Waits until the server has issued a code, so the wrong code below can be derived from
        // it.
        waitFor(() -> server.smsCode("13700000010") != null);
        // a wrong code closes the login dialog again
        ((EditText) b.findViewById(R.id.activity_login_password)).setText(server.smsCode("13700000010") + "0");
        click(b.findViewById(R.id.activity_login_submit));
        // Captured right after submit, so this is the loading dialog that the wrong-code reply
        // must dismiss.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "验证码错误".equals(toast()) && !loading.isShowing());
        ((EditText) b.findViewById(R.id.activity_login_password)).setText(server.smsCode("13700000010"));
        click(b.findViewById(R.id.activity_login_submit));
        waitFor(() -> BaseService.getInstance().isLogin);
        // A successful bind closes the bind screen.
        assertTrue(b.isFinishing());
        int id = BaseService.getInstance().userId;

        // the bound WeChat now logs in straight away
        BaseService.getInstance().isLogin = false;
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.findViewById(R.id.activity_login_wechat));
        waitFor(() -> BaseService.getInstance().isLogin);
        assertEquals(id, BaseService.getInstance().userId);
        // the profile shows the phone and the WeChat that the server holds
        TPMainActivity main = mineTab();
        click(main.findViewById(R.id.rl_info));
        ModifyInfoActivity m = Robolectric.buildActivity(ModifyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("13700000010", text(m, R.id.tv_phone));
        assertEquals("微信十", text(m, R.id.tv_wx));
    }

    @Test
    public void job11_profileHeaderOnMineTab() {
        login("13700000011");
        // Reading counters are seeded in preferences before the tab opens; the header shows them
        // with the 本 suffix.
        SharedPreferencesUtil.getInstance().putInt("cache_log_size", 3);
        SharedPreferencesUtil.getInstance().putInt("cache_log_today_size", 1);
        TPMainActivity main = mineTab();
        waitFor(() -> text(main, R.id.tv_login).equals("书友0011"));
        assertEquals("0天", text(main, R.id.tv_read_days));
        assertEquals("3本", text(main, R.id.tv_read_size));
        assertEquals("1本", text(main, R.id.tv_today_read_size));
    }

    @Test
    public void job12_editProfileSavesNewNickname() {
        login("13700000012");
        TPMainActivity main = mineTab();
        click(main.findViewById(R.id.rl_info));
        ModifyInfoActivity m = Robolectric.buildActivity(ModifyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("书友0012", text(m, R.id.tv_nick));
        assertEquals("未设置", text(m, R.id.tv_sex));
        // the avatar: an image from the platform picker, shown and uploaded
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        pickImage(m, R.id.img_head, "head.png");
        click(m.findViewById(R.id.ll_modify_nick));
        Intent toNick = shadowOf(m).getNextStartedActivity();
        ChangeNickActivity n = Robolectric.buildActivity(ChangeNickActivity.class, toNick).setup().get();
        ((EditText) n.findViewById(R.id.et_nick)).setText("新昵称");
        click(n.findViewById(R.id.toolbar_img));
        assertTrue(n.isFinishing());
        // The nickname screen's result is delivered by hand because the two activities are built
        // separately.
        shadowOf(m).receiveResult(toNick, Activity.RESULT_OK, shadowOf(n).getResultIntent());
        click(m.findViewById(R.id.tv_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_btn_girl));
        assertEquals("女", text(m, R.id.tv_sex));
        click(m.findViewById(R.id.btn_save));
        waitFor(m::isFinishing);
        assertEquals("修改成功", toast());
        waitFor(() -> text(main, R.id.tv_login).equals("新昵称"));
        // A non-empty image on the loaded profile shows the picked avatar was uploaded.
        assertFalse(BaseService.getInstance().custInfo.getUserImage().isEmpty());

        // reopened: the saved sex; WeChat bound here shows after the next reopening
        click(main.findViewById(R.id.rl_info));
        ModifyInfoActivity again = Robolectric.buildActivity(ModifyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("女", text(again, R.id.tv_sex));
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-job12", "name", "微信十二"));
        // Tapping the WeChat row with an identity set binds it, and the test waits for the
        // profile's WeChat nickname to update.
        click(again.findViewById(R.id.tv_wx));
        waitFor(() -> "绑定成功".equals(toast()));
        waitFor(() -> "微信十二".equals(BaseService.getInstance().custInfo.getWechatNick()));
        click(main.findViewById(R.id.rl_info));
        ModifyInfoActivity third = Robolectric.buildActivity(ModifyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("微信十二", text(third, R.id.tv_wx));
    }

    @Test
    public void job13_dailySignInOncePerDay() {
        login("13700000013");
        TPMainActivity main = mineTab();
        click(main.findViewById(R.id.img_sign));
        // The sign-in panel is a popup window rather than a dialog, so it is found through the
        // window manager.
        View submit = popup(main, R.id.tv_sign_submit);
        assertTrue(submit.isEnabled());
        click(submit);
        waitFor(() -> "签到成功".equals(toast()));
        click(submit); // a second tap on the same day
        // The server refuses a second sign-in on the same day, and the toast says so.
        waitFor(() -> "今天已经签到过了".equals(toast()));
        click(main.findViewById(R.id.img_sign));
        // Reopening shows a count of 1 and a disabled, already-signed button.
        waitFor(() -> ((TextView) popup(main, R.id.sign_days)).getText().toString().equals("1"));
        assertEquals("已签到", ((TextView) popup(main, R.id.tv_sign_submit)).getText().toString());
        assertFalse(popup(main, R.id.tv_sign_submit).isEnabled());
    }

    @Test
    public void job14_vipExpiryAndRedeemTicket() {
        login("13700000014");
        TPMainActivity main = mineTab();
        click(main.findViewById(R.id.tv_some));
        VipDetailActivity v = Robolectric.buildActivity(VipDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("书友0014", text(v, R.id.tv_name));
        // A new account's free reading expires today.
        assertEquals("免费阅读·" + day(0) + "到期", text(v, R.id.tv_read_time));
        redeem(v, "NOSUCHTICKET");
        waitFor(() -> "兑换码无效".equals(toast()));
        redeem(v, "VIP30DAYS");
        // A valid code moves the expiry 30 days on from today.
        waitFor(() -> text(v, R.id.tv_read_time).equals("免费阅读·" + day(30) + "到期"));
        assertEquals("兑换成功", toast());
    }

    private static void redeem(VipDetailActivity v, String code) {
        // Opens the redeem popup, types the code into its et_nick field and confirms.
        click(v.findViewById(R.id.btn_change_vip));
        ((EditText) popup(v, R.id.et_nick)).setText(code);
        click(popup(v, R.id.btn_sure));
    }

    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month ends, so day(30) taken on the 20th of a 30-day month gives
        // the 20th of the next month.
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void job15_shareApp() {
        // Runs with no login at all.
        TPMainActivity main = Robolectric.buildActivity(TPMainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        click(main.findViewById(R.id.ll_apply));
        // Waits until the share dialog is the newest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.img_weixin));
        waitFor(() -> "分享成功".equals(toast()));
        // A successful share closes the dialog.
        assertFalse(share.isShowing());

        click(main.findViewById(R.id.ll_apply));
        // Reopening creates a new dialog, so the wait is for one other than the first.
        waitFor(() -> ShadowDialog.getLatestDialog() != share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_toutiao));
        // The img_toutiao icon starts a view intent whose sms_body carries the story page address.
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("https://xs.novelapp.example/newH5/story.html"));
    }
}
