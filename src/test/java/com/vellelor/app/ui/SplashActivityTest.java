/*
 * Robolectric tests that drive the splash screen through four starts: the first-run consent dialog
 * accepted, the dialog cancelled, its two links opened, and a later start whose remote switch
 * answers with a web address. startSwitch runs a local HTTP server and stores its address under
 * the setting "host", so whatever the splash screen fetches there gets the given body. started
 * polls for the next started activity because the switch answer arrives off the main thread.
 * tearDown stops any server and calls AppRun.reset after every test.
 */
package com.vellelor.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vellelor.app.AppRun;
import com.vellelor.app.MyApp;
import com.vellelor.app.R;
import com.vellelor.app.ui.home.release.WebViewActivity;
import com.vellelor.app.utils.SettingConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        // server stays null in tests that never call startSwitch, such as the cancel and link
        // tests; stop(0) shuts it down without a grace delay.
        if (server != null) server.stop(0);
        AppRun.reset();
    }

    /** Points the start switch (setting "host") at a local server answering body. */
    private void startSwitch(String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort() when the host URL is built, so no fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 body, not its character count, so
            // non-ASCII bodies are framed correctly.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        SettingConfig.getInstance(MyApp.app).setStringPreference("host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static Intent started(Activity from) {
        // A one-element array lets the lambda store the intent it found, because a lambda cannot
        // assign a local variable; the condition both stores the intent and tests it.
        Intent[] i = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a later call sees the next one;
        // switchUrlOpensWebAddress relies on this to read the MainActivity intent after the web
        // intent.
        AppRun.waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    // first run shows the consent dialog; agree stores isFirst=false and the switch leads to MainActivity
    @Test
    public void firstRunAgreeLeadsToMain() throws Exception {
        startSwitch("{}");
        SplashActivity splash = AppRun.start(SplashActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.agree_tv).performClick();
        assertFalse(consent.isShowing());
        // The default passed is true, so this assertion only passes if the agree click actually
        // wrote false.
        assertFalse(SettingConfig.getInstance(MyApp.app).getBooleanPreference("isFirst", true));
        AppRun.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    // cancel closes the app without storing consent
    @Test
    public void cancelClosesApp() {
        SplashActivity splash = AppRun.start(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertTrue(splash.isFinishing());
        // Reading the default true here shows that cancel wrote no consent.
        assertTrue(SettingConfig.getInstance(MyApp.app).getBooleanPreference("isFirst", true));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // the dialog's two links open the agreement and the privacy page
    @Test
    public void linksOpenAgreementAndPrivacy() {
        SplashActivity splash = AppRun.start(SplashActivity.class);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text_tv);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // getSpans returns the two links in the order the test expects: the agreement page first,
        // then the privacy page.
        assertEquals(2, links.length);
        String[] pages = {"xieyi", "yinsi"};
        for (int k = 0; k < 2; k++) {
            links[k].onClick(text);
            WebViewActivity web = AppRun.next(splash, WebViewActivity.class);
            WebView view = web.findViewById(R.id.webview);
            // The loaded URL is read from the WebView shadow; each link maps to an asset page
            // named after its entry in pages.
            assertEquals("file:///android_asset/" + pages[k] + ".html", shadowOf(view).getLastLoadedUrl());
        }
    }

    // later runs skip the dialog; a switch answering a web address opens it besides MainActivity
    @Test
    public void switchUrlOpensWebAddress() throws Exception {
        startSwitch("{\"url\":\"https://example.org/a\"}");
        // With isFirst stored as false, no consent dialog is shown, which the null check below
        // confirms.
        SettingConfig.getInstance(MyApp.app).setBooleanPreference("isFirst", false);
        SplashActivity splash = AppRun.start(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        // The view intent for the switch's URL is started before the MainActivity intent; the two
        // assertions check that order.
        Intent web = started(splash);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/a", web.getDataString());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
