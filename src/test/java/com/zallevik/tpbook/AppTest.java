/*
 * Shared setup and helpers for the Robolectric job tests. Before each test it turns ButterKnife
 * clicks back on, records every activity's lifecycle state, starts the stub server if none is
 * running and resets BaseService to a logged-out session. After each test it takes every activity
 * still alive through pause, stop and destroy as needed. The static helpers drive screens as a
 * user would. They rely on waitFor, which idles the main looper in a loop so that replies from
 * OkHttp threads reach the screens before a check.
 */
package com.zallevik.tpbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.mvp.presenters.ApiClient;
import com.zallevik.tpbook.stubserver.StubServer;
import com.zallevik.tpbook.ui.activity.LoginActivity;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Base of the job tests: the stub server on 127.0.0.1, the app pointed at it, a logged-out start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server started by the first test serves every later test in the same JVM;
     * nothing here stops it.
     */
    protected static StubServer server;

    /** Activities of this test still alive, with whether each is resumed (0), started (1) or created (2). */
    private final Map<Activity, Integer> mAlive = new LinkedHashMap<>();

    /**
     * Screens a test leaves open would stay subscribed to the app's event buses and answer the next
     * test's events, and a click left pending would keep ButterKnife's clicks off: start clean.
     */
    @Before
    public void trackScreens() {
        // Set directly instead of waiting for a re-enable that a previous test's pending click
        // would have posted.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Each callback only updates mAlive with the state that matches the callback, so the map
        // always holds the latest state per activity.
        TPBookApplication.get().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { mAlive.put(a, 2); }
            public void onActivityStarted(Activity a) { mAlive.put(a, 1); }
            public void onActivityResumed(Activity a) { mAlive.put(a, 0); }
            public void onActivityPaused(Activity a) { mAlive.put(a, 1); }
            public void onActivityStopped(Activity a) { mAlive.put(a, 2); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { mAlive.remove(a); }
        });
    }

    @After
    public void closeScreens() {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Iterates over a copy, because the destroy calls below fire onActivityDestroyed, which
        // removes entries from mAlive.
        for (Map.Entry<Activity, Integer> e : new LinkedHashMap<>(mAlive).entrySet()) {
            // A resumed activity (0) is paused, then stopped, then destroyed; a started one (1)
            // skips the pause; a created one (2) is only destroyed, so each call follows a legal
            // lifecycle order.
            if (e.getValue() == 0) {
                in.callActivityOnPause(e.getKey());
            }
            if (e.getValue() <= 1) {
                in.callActivityOnStop(e.getKey());
            }
            in.callActivityOnDestroy(e.getKey());
        }
    }

    @Before
    public void pointAppAtStubServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set before every test, so the property always holds the running server's address
        // whatever an earlier test left in it.
        System.setProperty("tpbook.api.url", server.baseUrl());
        BaseService s = BaseService.getInstance();
        s.isLogin = false;
        // A logged-out session still carries a Basic token, made from the client id and secret
        // joined as id:secret and encoded.
        s.accessToken = "Basic " + BaseService.jdkBase64Encoder(s.clientId + ":" + s.clientSecret);
        // The refresh token, user id, phone and customer info are all cleared so that no login
        // from an earlier test carries over.
        s.reToken = "";
        s.userId = 0;
        s.phone = null;
        s.custInfo = null;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The time limit is 10 s of wall-clock time, counted from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before the check, so callbacks already posted by other threads run before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition fails, so a condition that holds at
            // the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no HTTP call of the app has run for 200 ms and the main looper has run what they posted. */
    public static void settle() {
        // Reaches the OkHttp dispatcher behind the app's Retrofit instance; the cast needs its
        // call factory to be an OkHttpClient.
        Dispatcher d = ((OkHttpClient) ApiClient.retrofit().callFactory()).dispatcher();
        // A one-element array lets the lambda update the time a running call was last seen.
        long[] busy = {System.currentTimeMillis()};
        waitFor(() -> {
            if (d.runningCallsCount() > 0) {
                busy[0] = System.currentTimeMillis();
            }
            // Example: a call seen running at t = 1000 ms lets the wait end only at a poll after t
            // = 1200 ms with no call seen since.
            return System.currentTimeMillis() - busy[0] > 200;
        });
    }

    /** Picks one image (a content Uri, as the platform picker returns) for this slot; waits for its upload. */
    public static void pickImage(Activity a, int slot, String name) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 x 8 blank ARGB PNG serves as the picked image's content.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + name);
        // The supplier makes a new stream over the same bytes each time the Uri is opened, so
        // every read gets the whole PNG.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        click(a.findViewById(slot));
        // The slot's click must start a GET_CONTENT activity for result, or the assertion below
        // fails.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked Uri is handed back as a RESULT_OK reply to that same pick intent.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The latest dialog after the result is taken as the upload's loading dialog, so waiting
        // for it to close waits for the upload.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /** Logs in through LoginActivity with the SMS code that the stub server issued. */
    public static void login(String phone) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        ((EditText) a.findViewById(R.id.activity_login_account)).setText(phone);
        ShadowToast.reset();
        a.findViewById(R.id.activity_login_code).performClick();
        // the code of this request, not one the server issued before
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.activity_login_password)).setText(server.smsCode(phone));
        a.findViewById(R.id.activity_login_submit).performClick();
        // Login counts as done once BaseService flags it, not when the login screen closes.
        waitFor(() -> BaseService.getInstance().isLogin);
        // The login screen is ended here, so it does not stay alive among the test's screens.
        c.pause().stop().destroy();
    }

    /** The RecyclerView of v, or the one inside it when v is a ScrollRefreshRecyclerView. */
    public static RecyclerView list(View v) {
        // Any other view must be a RecyclerView, or the cast throws.
        return v instanceof ScrollRefreshRecyclerView ? ((ScrollRefreshRecyclerView) v).getReyclerView() : (RecyclerView) v;
    }

    /** The list with that id under root, laid out 480 x 1600 so that its rows are bound. */
    public static RecyclerView list(View root, int id) {
        RecyclerView rv = list(root.findViewById(id));
        // Measured and laid out by hand with exact specs, so rows are created and bound at once
        // without waiting for a frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    /**
     * Looks the list up across the whole window through its decor view.
     */
    public static RecyclerView list(Activity a, int id) {
        return list(a.getWindow().getDecorView(), id);
    }

    /** Row pos of a list, scrolled into view. */
    public static View row(RecyclerView rv, int pos) {
        // Scrolling and then idling lets the layout pass bind the row; if the row still has no
        // holder, the lookup returns null and itemView throws.
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static View row(View root, int id, int pos) {
        return row(list(root, id), pos);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Clicks and lets the main looper run (ButterKnife's debounce re-enables clicks from there). */
    public static void click(View v) {
        // performClick runs the listener at once; the idle after it runs anything the listener
        // posted.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 确定 on the SweetAlert dialog once it shows. */
    public static void confirm() {
        confirm(null);
    }

    /** The same, checking the dialog's title when one is given. */
    public static void confirm(String title) {
        // Waits until the latest dialog is a SweetAlertDialog that is showing; an older dialog
        // that is still the latest keeps it waiting.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        if (title != null) {
            assertEquals(title, d.getTitleText());
        }
        // The confirm button's id comes from the library's own R class, not the app's.
        click(d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** The value of a field that type declares. */
    public static Object field(Object o, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are turned into assertion failures, so callers need no checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    /** A pull-down gesture: the layout shows its spinner and the listener the screen set runs. */
    public static SwipeRefreshLayout pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        // The listener is private to SwipeRefreshLayout and read by reflection; a layout with no
        // listener set throws a NullPointerException at the call below.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        return layout;
    }

    /** Binds the holder of row `from` to item `to`, as a list does when it reuses a row; returns that row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View rebind(RecyclerView rv, int from, int to) {
        // The holder now showing row from is reused, and the adapter writes item to into it, as a
        // list does for a recycled row.
        RecyclerView.ViewHolder h = rv.getChildViewHolder(row(rv, from));
        ((RecyclerView.Adapter) rv.getAdapter()).onBindViewHolder(h, to);
        return h.itemView;
    }

    /** A drag that ends at the list's end reaches the screen's scroll listeners with a downward move. */
    @SuppressWarnings("unchecked")
    public static void scrolledToEnd(RecyclerView rv) throws Exception {
        Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        // Iterates over a copy, so a listener that adds or removes listeners while running does
        // not break the loop; dy of 1 with dx of 0 is the downward move.
        for (RecyclerView.OnScrollListener l : new ArrayList<>((List<RecyclerView.OnScrollListener>) f.get(rv))) {
            l.onScrolled(rv, 0, 1);
        }
    }
}
