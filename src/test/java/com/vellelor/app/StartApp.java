package com.vellelor.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.vellelor.app.ui.LoginActivity;
import com.vellelor.app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, as a phone would: the sign-in stand-in server runs, the
 * launcher activity comes from the manifest, the consent dialog is agreed to, the built-in account
 * logs in and the home page shows. Each screen is saved as a PNG under target/screens/.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(MyApp.app.getPackageName());
        // Read from the manifest, so the test follows any change of entry screen; get(0) fails if
        // no launcher activity is declared.
        ResolveInfo info = MyApp.app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity splash = AppRun.start(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher);
        // The consent dialog must already be showing right after setup; the cast fails if the
        // latest dialog is not an AlertDialog.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.screenshot(consent.getWindow().getDecorView(), "1-consent");
        consent.findViewById(R.id.agree_tv).performClick();

        // Agreeing leads to MainActivity, which with no stored user passes on to LoginActivity.
        Activity main = AppRun.next(splash, MainActivity.class);
        Activity login = AppRun.next(main, LoginActivity.class);
        AppRun.screenshot(login, "2-login");
        ((TextView) login.findViewById(R.id.phone_edit)).setText("13800000000");
        ((TextView) login.findViewById(R.id.password_edit)).setText("PASSWORD_PLACEHOLDER");
        login.findViewById(R.id.login_btn).performClick();

        Activity home = AppRun.next(login, MainActivity.class);
        AppRun.screenshot(home, "3-home");
        // The home page must still be live after the login screen has finished.
        assertTrue(!home.isFinishing());
    }
}
