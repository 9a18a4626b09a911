package com.vellelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.vellelor.app.model.User;
import com.vellelor.app.utils.SettingConfig;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.leancloud.StandInServer;

/** Test support: the sign-in stand-in, starting activities as the app starts them, waiting, screenshots. */
public final class AppRun {

    private AppRun() {
    }

    /** The sign-in stand-in on R.string.serverUrl's port, once per JVM (the SDK keeps its first URL). */
    public static void server() throws Exception {
        // Tests that call the server directly use this same port.
        StandInServer.startOnce(18080);
    }

    /**
     * For @After: the app's singletons (xUtils' database and application, SettingConfig, User, FileProvider's
     * paths) outlive Robolectric's per-test application; clearing them lets the next test start as a fresh install.
     */
    public static void reset() throws Exception {
        // Closed before the references below are dropped, so no open handle is carried into the
        // next test.
        MyApp.app.getDbManager().close();
        clear(Class.forName("org.xutils.x$Ext"), "app");
        clear(SettingConfig.class, "instance");
        clear(User.class, "user");
        // sCache is a static map, so it is emptied rather than set to null.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * Sets a static field to null; getDeclaredField looks only at cls itself, not its
     * superclasses.
     */
    private static void clear(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, as a launch does.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        // An explicit intent from the application context, as the app would start cls itself.
        return start(cls, new Intent(MyApp.app, cls));
    }

    /** Runs the main looper until the condition holds, letting background threads (network, db) work. */
    public static void waitFor(BooleanSupplier done) {
        // A 10 s limit, so a condition that never holds fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle() runs main-looper work posted so far, e.g. a handler.post from a worker
            // thread; the 10 ms sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that from started, which must be cls, started for real. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        // The array holds the intent the lambda saw, since a lambda can only capture effectively
        // final locals.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        // The real intent is passed on, so its extras reach the new activity.
        return start(cls, started[0]);
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Lays the view out at a phone's size and saves it as target/screens/NAME.png. */
    public static void screenshot(View view, String name) throws Exception {
        // Exactly 720×1280 whatever the test display is, so every screenshot has the same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs() does nothing when the directory exists; a file of the same name is overwritten.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
