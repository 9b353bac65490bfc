/*
 * Robolectric tests cover the app start: the launcher intent resolved from the manifest opens the
 * splash, which checks for an update, saves the answer in the "update" prefs and a second later
 * starts the main screen. launch and startToMain chain these steps and keep their controllers in
 * splash and main for later lifecycle calls. Tests vary the stub server's latest version, the API
 * address and the permission answers, and the last test checks the two-back exit, using a security
 * manager to catch System.exit. Tests that change the server's version restore it in a finally
 * block so later tests see no update.
 */
package com.zallevik.tpbook;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.event.EventMsg;
import com.zallevik.tpbook.ui.activity.ForWebActivity;
import com.zallevik.tpbook.ui.activity.LocalWebActivity;
import com.zallevik.tpbook.ui.activity.LoginActivity;
import com.zallevik.tpbook.ui.activity.SplashActivity;
import com.zallevik.tpbook.ui.activity.TPMainActivity;
import com.zallevik.tpbook.update.UpdateService;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.security.Permission;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2, 4 and 7: the start from the launcher through the splash to the main screen, and leaving it. */
public class StartJobsTest extends AppTest {

    /**
     * Kept from launch and startToMain so a test can drive lifecycle steps such as destroy or
     * window focus.
     */
    private ActivityController<SplashActivity> splash;
    private ActivityController<TPMainActivity> main;

    private static SharedPreferences prefs(String name) {
        // Private prefs by file name; tests read the "update" and "login_info" files the app
        // writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The launcher activity as the phone resolves it from the manifest, run until its update check answered. */
    private SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails unless the manifest's launcher entry is SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The splash has its update answer once a non-empty "up" string is saved.
        waitFor(() -> !prefs("update").getString("up", "").isEmpty());
        return splash.get();
    }

    /** Runs the splash on to the main screen (one second after the update check). */
    private TPMainActivity startToMain() {
        SplashActivity s = launch();
        // One second of fake time lets the splash finish and start the main screen; that started
        // intent is used to build the main activity, so its extras match.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(s.isFinishing());
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(TPMainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(TPMainActivity.class, next).setup();
        return main.get();
    }

    private static int page(Activity a) {
        // Page 0 is the shelf and page 1 the store.
        return ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem();
    }

    @Test
    public void job1_launchRestoresLogin() throws Exception {
        login("13800000001");
        // The token from the first login is kept to compare with the one restored after the
        // simulated restart.
        String token = BaseService.getInstance().accessToken;
        // a new process: nothing in memory, the login kept in prefs
        pointAppAtStubServer();
        TPMainActivity a = startToMain();
        BaseService s = BaseService.getInstance();
        // Token, phone and user id come back from what the login left in prefs; the user id must
        // match login_info's "id".
        assertTrue(s.isLogin);
        assertEquals(token, s.accessToken);
        assertTrue(token.startsWith("bearer "));
        assertEquals("13800000001", s.phone);
        assertEquals(prefs("login_info").getInt("id", 0), s.userId);
        assertTrue(s.isFirst);
        // logged in: the main screen stays on the shelf
        assertEquals(0, page(a));
    }

    @Test
    public void job2_updateCheckAtStartThenMainScreen() {
        TPMainActivity a = startToMain();
        // The stub's default answer has needUpdate 0, so no dialog shows and the splash moves on.
        assertTrue(prefs("update").getString("up", "").contains("\"needUpdate\":0"));
        assertFalse(BaseService.getInstance().isLogin);
        // logged out: the store, its featured tab filled from the server
        assertEquals(1, page(a));
        RecyclerView list = ((ScrollRefreshRecyclerView) a.findViewById(R.id.rc_nice_list)).getReyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void job2_mandatoryUpdateHoldsSplash() {
        // With storage and install permissions already granted, the splash does not have to ask
        // for them before showing the update dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES");
        server.setLatestVersion("9.0", true);
        try {
            SplashActivity s = launch();
            // Ten seconds, far past the normal one-second handoff, still leave the splash open
            // with nothing started.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertFalse(s.isFinishing());
            assertNull(shadowOf(s).getNextStartedActivity());
            SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("1. 阅读页翻页更流畅\n2. 修复已知问题",
                    ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
            // the download service started from 确定 survives the system's sticky restart, which passes no intent
            click(d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
            // A second onStartCommand with a null intent and the retry flag must run without
            // throwing.
            Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get()
                    .onStartCommand(null, Service.START_FLAG_RETRY, 2);
        } finally {
            server.setLatestVersion("1.0", false);
        }
    }

    /** Lets time pass until the activity starts another one (at most 10 s), and returns that one's name. */
    private static String nextScreen(Activity a) throws InterruptedException {
        // Each round sleeps 20 ms of real time for background work and moves the fake clock 100
        // ms, for up to 100 rounds; if nothing started, the final lookup throws and the test
        // fails.
        for (int t = 0; t < 100 && shadowOf(a).peekNextStartedActivity() == null; t++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mandatoryUpdateWithPermissionsRefused_startGoesOn() throws Exception {
        server.setLatestVersion("9.0", true);
        try {
            SplashActivity s = launch();
            // Request code 11 is the permission request the splash makes; answering -1,
            // PackageManager.PERMISSION_DENIED, for all three must still lead to the main screen.
            assertEquals(11, shadowOf(s).getLastRequestedPermission().requestCode);
            shadowOf(s).getNextStartedActivity(); // the system's permission prompt
            s.onRequestPermissionsResult(11, shadowOf(s).getLastRequestedPermission().requestedPermissions, new int[]{-1, -1, -1});
            assertEquals(TPMainActivity.class.getName(), nextScreen(s));
        } finally {
            server.setLatestVersion("1.0", false);
        }
    }

    @Test
    public void splashLeftEarly_opensNothing() {
        SplashActivity s = launch();
        // Destroyed right after the update answer; six seconds cover both the one-second handoff
        // and the five-second fallback, and neither may start the main screen.
        splash.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void serverDown_startGoesOn() throws Exception {
        // Port 1 on the local host refuses connections, so the update check fails at once.
        System.setProperty("tpbook.api.url", "http://127.0.0.1:1/");
        Context app = RuntimeEnvironment.getApplication();
        splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertEquals(TPMainActivity.class.getName(), nextScreen(splash.get()));
        // once: the 5 s fallback does not open it again
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void job4_loginPromptOnMainScreen() {
        TPMainActivity a = startToMain();
        // The login prompt popup appears only after the window gains focus and some time passes.
        main.windowFocusChanged(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View v = pop.getContentView();
        // The agreement link closes the popup and opens the web page with its URL; the privacy
        // link opens a local page and the login button opens LoginActivity.
        v.findViewById(R.id.tv_xieyi).performClick();
        assertFalse(pop.isShowing());
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(ForWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://novel.example/store/copyright.html", web.getStringExtra("url"));
        v.findViewById(R.id.tv_yinsi).performClick();
        assertEquals(LocalWebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }


    private static void back(Activity a) {
        // Only the ACTION_DOWN event is sent.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void job7_twoBacksLeave() throws Exception {
        TPMainActivity a = startToMain();
        // back while the shelf's edit menu is open only closes it
        EventBus.getDefault().post(new EventMsg("menu"));
        back(a);
        assertEquals(View.GONE, a.findViewById(R.id.read_abl_top_menu).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_navigation).getVisibility());
        // a back arms the exit for 1.5 s
        back(a);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1600); // the app reads System.currentTimeMillis(), which the fake clock does not move
        // More than 1.5 s have passed, so this back only arms the exit again; the next one, sent
        // at once, leaves.
        back(a);
        assertFalse(a.isFinishing());
        // the app ends its process after finish(): a security manager stops System.exit from ending the test JVM
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            back(a);
            fail("no System.exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        // finish() was called before the app's System.exit(0).
        assertTrue(a.isFinishing());
    }
}
