package com.zallevik.tpbook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.stubserver.StubServer;
import com.zallevik.tpbook.ui.activity.LoginActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Base of the job tests: the stub server on 127.0.0.1, the app pointed at it, a logged-out start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @Before
    public void pointAppAtStubServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("tpbook.api.url", server.baseUrl());
        BaseService s = BaseService.getInstance();
        s.isLogin = false;
        s.accessToken = "Basic " + BaseService.jdkBase64Encoder(s.clientId + ":" + s.clientSecret);
        s.reToken = "";
        s.userId = 0;
        s.phone = null;
        s.custInfo = null;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through LoginActivity with the SMS code that the stub server issued. */
    public static void login(String phone) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        ((EditText) a.findViewById(R.id.activity_login_account)).setText(phone);
        a.findViewById(R.id.activity_login_code).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.activity_login_password)).setText(server.smsCode(phone));
        a.findViewById(R.id.activity_login_submit).performClick();
        waitFor(() -> BaseService.getInstance().isLogin);
        c.pause().stop().destroy();
    }
}
