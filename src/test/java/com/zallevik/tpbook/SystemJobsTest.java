/*
 * Robolectric tests that drive the settings, about, feedback and push-message screens by clicks,
 * then check what the app produced: popups, dialogs, toasts, started intents, download requests,
 * WebView addresses and database rows. Each test builds its screens itself, and follows a started
 * screen by taking the intent from the shadow activity and building the next activity from it. The
 * private helpers at the end cover the update popup, the first feedback history row, the web
 * screens and the latest dialog, on top of the click, settle, waitFor, login, pull and server
 * helpers inherited from AppTest. State outside one activity carries between steps: the server's
 * latest version, the BaseService singleton and the stored preferences.
 */
package com.zallevik.tpbook;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.ui.activity.AboutActivity;
import com.zallevik.tpbook.ui.activity.AdviceActivity;
import com.zallevik.tpbook.ui.activity.AdviceListActivity;
import com.zallevik.tpbook.ui.activity.LoginActivity;
import com.zallevik.tpbook.ui.activity.MSGActivity;
import com.zallevik.tpbook.ui.activity.SettingActivity;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 45–48: update check, settings and about, feedback and its history, push messages. */
public class SystemJobsTest extends AppTest {

    @Test
    public void job3_manualUpdateCheck() {
        Context app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted before any check, because confirmUpdatePopup assumes
        // them once the server offers an update.
        shadowOf(TPBookApplication.get()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // already current: no update offer, only the answer
        PopupWindow before = shadowOf(TPBookApplication.get()).getLatestPopupWindow();
        click(s.findViewById(R.id.ll_check_version));
        settle();
        assertEquals(before, shadowOf(TPBookApplication.get()).getLatestPopupWindow());
        assertEquals("当前为最新版本", dialogText(R.id.content_text));
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager counts the requests it has been given; none may exist while
        // the app is current.
        assertEquals(0, shadowOf(dm).getRequestCount());
        try {
            server.setLatestVersion("9.9", false);
            confirmUpdatePopup(s);
            // Confirming the popup hands exactly one request to the system DownloadManager.
            assertEquals(1, shadowOf(dm).getRequestCount());
            Cursor c = dm.query(new DownloadManager.Query());
            assertTrue(c.moveToFirst());
            // The expected address is derived from the API base: the trailing story/api/v1/ is cut
            // off and download/app.apk is added, so a base ending in …/story/api/v1/ becomes
            // …/download/app.apk.
            assertEquals(server.baseUrl().replace("story/api/v1/", "") + "download/app.apk",
                    c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
            // the next visit shows the offered version from the stored reply
            SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // The label is 版本 followed by the offered version, 9.9, and the update marker is shown
            // next to it.
            assertEquals("版本9.9", ((TextView) again.findViewById(R.id.tv_version)).getText().toString());
            assertEquals(View.VISIBLE, again.findViewById(R.id.img_need_update).getVisibility());
        } finally {
            // Restored in finally so that even a failed assertion leaves the server reporting 1.0,
            // the version that the first half of this test treats as current.
            server.setLatestVersion("1.0", false);
        }
    }

    @Test
    public void job45_settingsAndAbout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes 1024 × 1024 zero bytes into the cache dir, so the size label reads exactly
        // 1.00MB; that holds only if the cache held next to nothing before.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[1024 * 1024]);
        }
        // Starting from true makes the first click on the flag a switch-off, the direction that
        // asks for confirmation first.
        BaseService.getInstance().isAutoZM = true;
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        TextView size = s.findViewById(R.id.tv_cache_size);
        assertEquals("1.00MB", size.getText().toString());
        click(s.findViewById(R.id.ll_clean_cache));
        // The toast reports the freed amount with the same two-decimal MB format as the label.
        assertEquals("清除了1.00MB缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", size.getText().toString());
        assertFalse(junk.exists());

        // turning auto-transcode off asks first; on applies at once
        View flag = s.findViewById(R.id.check_flag);
        click(flag);
        clickDialogConfirm();
        assertFalse(flag.isSelected());
        assertFalse(BaseService.getInstance().isAutoZM);
        // The default passed is true, so a missing key fails here; only a stored false passes.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("auto_change", true));
        click(flag);
        assertTrue(flag.isSelected() && BaseService.getInstance().isAutoZM);

        click(s.findViewById(R.id.ll_about));
        // The click only records the intent; the test builds AboutActivity from it itself.
        Intent toAbout = shadowOf(s).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        // The about screen shows the app version as v1.0, the same version the update check above
        // treats as current.
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        View zmsm = about.findViewById(R.id.tv_user_zmsm);
        click(zmsm);
        assertEquals("https://books.example/store/transcodingcp.html", loadedUrl(shadowOf(about).getNextStartedActivity()));
        // The disclaimer link is reached as the view directly after tv_user_zmsm in the same
        // parent, so reordering that layout breaks this step.
        ViewGroup parent = (ViewGroup) zmsm.getParent();
        click(parent.getChildAt(parent.indexOfChild(zmsm) + 1));
        assertEquals("file:///android_asset/mzsm.html", loadedUrl(shadowOf(about).getNextStartedActivity()));

        // logged out: 登录 -> the login screen's agreement
        click(s.findViewById(R.id.quit_or_login));
        // The login screen is built from the intent the settings screen started when 登录 was
        // clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        click(login.findViewById(R.id.tv_xieyi));
        assertEquals("https://reader.example/store/copyright.html", loadedUrl(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void job46_sendFeedbackWithTwoImages() throws Exception {
        // Each feedback test logs in with its own number, because historyRow requires exactly one
        // entry in the account's history.
        login("13800000046");
        // CAMERA is granted as well as storage, since the image picker is opened in this test.
        shadowOf(TPBookApplication.get()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA);
        AdviceActivity a = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        pickImage(a, R.id.img_add, "a.png");
        // The second image slot appears only after the first slot has an image.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_add2).getVisibility());
        pickImage(a, R.id.img_add2, "b.png");
        EditText text = a.findViewById(R.id.tv_advice);
        text.setText(" abc ");
        click(a.findViewById(R.id.btn_advice));
        // Text padded with spaces around three letters is refused with this toast, and the screen
        // stays open.
        assertEquals("请输入内容，最少三个字符！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        text.setText("翻页有点慢");
        click(a.findViewById(R.id.btn_advice));
        // The screen finishes only after the server has accepted the feedback, so the test polls
        // for that instead of asserting at once.
        waitFor(a::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        // the server kept both uploaded images: the history row shows two
        View row = historyRow(Robolectric.buildActivity(AdviceListActivity.class).setup().get());
        // Two images give the first two image slots visible and the third gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_face).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_face2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_face3).getVisibility());
    }

    @Test
    public void job47_feedbackHistory() throws Exception {
        login("13800000047");
        AdviceActivity a = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.tv_advice)).setText("希望增加夜间模式");
        click(a.findViewById(R.id.btn_advice));
        waitFor(a::isFinishing);

        AdviceActivity again = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // The toolbar icon of the feedback screen opens the history list.
        click(again.findViewById(R.id.toolbar_img));
        AdviceListActivity list = Robolectric.buildActivity(AdviceListActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        View row = historyRow(list);
        assertEquals("希望增加夜间模式", ((TextView) row.findViewById(R.id.tv_info)).getText().toString());
        // The server's reply is shown after the 官方答复： prefix.
        assertEquals("官方答复：已收到", ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());
        // Feedback sent without images leaves even the first image slot hidden.
        assertEquals(View.GONE, row.findViewById(R.id.img_face).getVisibility());

        // pull to refresh, then scroll to the end: the next page must not repeat the first
        ScrollRefreshRecyclerView rv = list.findViewById(R.id.refresh_rv_content);
        // Lets the first load finish before the refresh, so the steps below start from one loaded
        // row.
        settle();
        // a scroll to the end before the refresh answers loads nothing more
        pull(rv);
        scrolledToEnd(rv.getReyclerView());
        settle();
        // The scroll came while the refresh was still running, and the list still holds one item
        // afterwards.
        assertEquals(1, rv.getReyclerView().getAdapter().getItemCount());
        pull(rv);
        settle();
        assertFalse(rv.isRefreshing());
        // A finished refresh replaces the list instead of adding to it: still one item.
        assertEquals(1, rv.getReyclerView().getAdapter().getItemCount());
        scrolledToEnd(rv.getReyclerView());
        settle();
        // The account has one feedback, so if the next page repeated the first, the count would
        // become 2.
        assertEquals(1, rv.getReyclerView().getAdapter().getItemCount());
    }

    @Test
    public void job48_pushMessages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Messages are delivered through PushAgent before the screen opens, so the screen must
        // read them back from storage.
        PushAgent.getInstance(app).deliver(new UMessage("公告一", "<p>第一条</p>"));
        PushAgent.getInstance(app).deliver(new UMessage("公告二", "<b>第二条</b>"));
        MSGActivity m = Robolectric.buildActivity(MSGActivity.class).setup().get();
        ScrollRefreshRecyclerView srv = m.findViewById(R.id.rv_msg);
        RecyclerView rv = srv.getReyclerView();
        // Idles the main looper so the posted load has filled the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        // Newest first: the second delivered message is in row 0.
        assertEquals("公告二", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The HTML tags of <b>第二条</b> are removed, leaving only the text.
        assertEquals("第二条", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_info)).getText().toString());

        rv.getChildAt(0).performLongClick();
        // A long press asks before deleting; confirming removes only that message, leaving 公告一 in
        // row 0.
        clickDialogConfirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("公告一", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        pull(srv);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(srv.isRefreshing());
        // A refresh reloads the one remaining message without duplicating it.
        assertEquals(1, rv.getAdapter().getItemCount());

        click(m.findViewById(R.id.toolbar_img));
        clickDialogConfirm();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("所有消息已清除", dialogText(R.id.content_text));
        // The DAO count proves the clear removed the stored rows, not only the adapter's items.
        assertEquals(0, TPBookApplication.get().getDaoSession().getUMengMSGBeanDao().count());

        // a row bound again to a message with no text shows none (not the earlier message's)
        PushAgent.getInstance(app).deliver(new UMessage("公告三", "<b>第三条</b>"));
        PushAgent.getInstance(app).deliver(new UMessage("公告四", ""));
        RecyclerView again = ((ScrollRefreshRecyclerView) Robolectric.buildActivity(MSGActivity.class).setup().get()
                .findViewById(R.id.rv_msg)).getReyclerView();
        // Newest first puts the empty 公告四 at position 0, so 公告三 with its text is at position 1.
        assertEquals("第三条", text(row(again, 1), R.id.tv_info));
        assertEquals("", text(rebind(again, 1, 0), R.id.tv_info));
    }

    /** 检查更新 -> popup -> 立即更新 (the storage permissions are granted). */
    private static void confirmUpdatePopup(SettingActivity s) {
        // Keeps the current popup, because the check answers asynchronously and a new popup is
        // recognised only by a different reference.
        PopupWindow before = shadowOf(TPBookApplication.get()).getLatestPopupWindow();
        click(s.findViewById(R.id.ll_check_version));
        waitFor(() -> shadowOf(TPBookApplication.get()).getLatestPopupWindow() != before);
        View pop = shadowOf(TPBookApplication.get()).getLatestPopupWindow().getContentView();
        // The release notes the test server sends with the offer contain 修复已知问题.
        assertTrue(((TextView) pop.findViewById(R.id.tv_update_info)).getText().toString().contains("修复已知问题"));
        // In this popup btn_login is the 立即更新 button.
        click(pop.findViewById(R.id.btn_login));
    }

    /** The first row of the feedback history once the list has loaded. */
    private static View historyRow(AdviceListActivity list) {
        ScrollRefreshRecyclerView rv = list.findViewById(R.id.refresh_rv_content);
        // Waits until the refresh has ended and a row is laid out; the count check then fails if
        // the account has more than one feedback.
        waitFor(() -> !rv.isRefreshing() && rv.getReyclerView().getChildCount() > 0);
        assertEquals(1, rv.getReyclerView().getAdapter().getItemCount());
        return rv.getReyclerView().getChildAt(0);
    }

    /** Opens the web screen the intent names and returns the address its WebView loaded. */
    @SuppressWarnings("unchecked")
    private static String loadedUrl(Intent intent) throws Exception {
        // The activity class is loaded by the name in the intent's component, so one helper serves
        // every web screen; the cast is unchecked, hence the suppression. The screen must have a
        // WebView with id web_view.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static void clickDialogConfirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Idling after the click runs the work the confirm button posted before the caller asserts
        // on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
