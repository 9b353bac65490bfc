/*
 * Walks the app's screens in a Robolectric device, starting at the launcher activity and following
 * each activity it starts, and saves a PNG of every screen it reaches. start() builds one activity
 * per loop pass. It then advances the main looper in 20 ms steps, sleeping as long in real time,
 * and takes the next intent that activity started as the following screen. save() composes every
 * window tied to that activity into one bitmap. The stub server's URL is put in the system
 * property before the first activity is built.
 */
package com.zallevik.tpbook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.zallevik.tpbook.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, with Robolectric as the phone: the stub server on 127.0.0.1, the launcher activity that the
 * manifest names, then each activity the app opens, each let run up to 6 s with the clock in step with the
 * real one. A PNG of each screen reached goes to &lt;build dir&gt;/screens (target/screens). Not a test of
 * its own (no Test in the name): the README runs it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 is passed, so the address is read back from the server through baseUrl() rather
        // than fixed here.
        StubServer server = StubServer.start(0);
        System.setProperty("tpbook.api.url", server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The PNG folder sits beside the screenshot.dir folder: with the default
        // target/screenshots the parent is target, so files go to target/screens.
        File dir = new File(new File(System.getProperty("screenshot.dir", "target/screenshots")).getParentFile(), "screens");
        dir.mkdirs();
        List<String> reached = new ArrayList<>();
        // Each pass handles one screen; the walk ends when a screen starts nothing within its
        // wait, or finishes itself.
        while (intent != null) {
            // Every started intent must name its component class, and that class must extend
            // Activity, or asSubclass throws.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // the window manager gives the new window the focus, as on a phone
            Activity a = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
            // Cleared so that the wait below only sees starts made by this activity.
            intent = null;
            // At most 300 steps of 20 ms (6000 / 20), stopping early once a start is seen or the
            // activity is finishing.
            for (int t = 0; t < 6000 && intent == null && !a.isFinishing(); t += 20) {
                // Sleeping in real time as well lets threads outside the looper, such as network
                // replies, keep pace with the advanced clock.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // Takes and removes the next logged start of this activity; null keeps the wait
                // going.
                intent = shadowOf(a).getNextStartedActivity();
            }
            reached.add(cls.getSimpleName());
            // Saved after the wait, so the PNG shows the screen as it stood when it moved on,
            // finished or ran out of time.
            save(a.getWindow().getDecorView(), new File(dir, cls.getSimpleName() + ".png"));
        }
        server.stop();
        System.out.println("Screens reached: " + String.join(" -> ", reached) + " (PNGs in " + dir + ")");
    }

    /** Draws the screen: the activity's window, then any popup or dialog window over it. */
    private static void save(View screen, File png) throws Exception {
        // The bitmap takes the decor view's size; with the w360dp-h640dp-xhdpi qualifiers that is
        // 720 x 1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        // Every root view in the process is visited; only those whose application window token is
        // the activity window's token are drawn.
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root.getApplicationWindowToken() != screen.getWindowToken()) {
                continue;
            }
            // what ViewRootImpl.draw does before each frame: view animations are drawn at this time
            Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attachInfo = info.get(root);
            Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
            time.setAccessible(true);
            time.setLong(attachInfo, SystemClock.uptimeMillis());
            // placed by its gravity, as the window manager places it
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            Rect at = new Rect();
            // Example: a 200 x 100 window with CENTER gravity and x, y of 0 in the 720 x 1280
            // bitmap lands at left 260, top 590.
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), lp.x, lp.y, at);
            // save and restore keep one window's translation from carrying over to the next window
            // drawn.
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            // compress returns false when encoding fails, which fails the run here.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
