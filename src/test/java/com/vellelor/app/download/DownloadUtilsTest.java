/*
 * Checks DownloadUtils.apk against a JDK HttpServer on a free local port. Each test calls
 * download, which serves /app.apk with a chosen status and body, starts the download from a bare
 * activity and hooks the dialog's progress text. download then runs the started DownloadService by
 * hand, because apk only sends the intent. Each test then waits on the main looper for an
 * installer intent or for the dialog to close. tearDown needs download to have run, since it stops
 * the server it created.
 */
package com.vellelor.app.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import com.vellelor.app.AppRun;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadUtilsTest.PostingResultReceiver.class)
public class DownloadUtilsTest {

    @Implements(ResultReceiver.class)
    public static class PostingResultReceiver {
    }

    /**
     * Created in download and stopped in tearDown.
     */
    private HttpServer server;
    private Activity activity;
    /**
     * Set before calling download: a response length of 0 makes HttpServer use chunked encoding,
     * which sends no Content-Length.
     */
    private boolean chunked;
    /**
     * Collects every value the progress text takes, each followed by a space.
     */
    private final StringBuilder texts = new StringBuilder();

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        AppRun.reset();
    }

    private Dialog download(int status, byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            // Length rule: chunked sends 0, an empty body sends -1 (HttpServer sends no body), and
            // otherwise the exact size is sent. So 5000 bytes gives Content-Length 5000, and the
            // 404 case gives -1.
            ex.sendResponseHeaders(status, chunked ? 0 : body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadUtils.apk(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The progress text is found by position, as the second child of the first view under the
        // dialog's content frame, so a change in that layout order breaks this lookup.
        TextView shown = (TextView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        shown.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                texts.append(s).append(' ');
            }
        });
        // apk only requests the service, and the test checks that the intent names
        // DownloadService.
        Intent sent = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), sent.getComponent().getClassName());
        // Creates the service and delivers the intent once, with start id 1; the download then
        // runs off the main thread.
        Robolectric.buildService(DownloadService.class, sent).create().startCommand(0, 1);
        return dialog;
    }

    // the file is fetched under a progress dialog and handed to the package installer
    @Test
    public void downloadsAndOpensInstaller() throws Exception {
        byte[] apk = new byte[5000];
        Dialog dialog = download(200, apk);
        Intent[] install = new Intent[1];
        // waitFor idles the main looper until the installer intent appears, or fails after 10 s.
        AppRun.waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = install[0].getData();
        // The file is shared through the app's FileProvider authority under the "download" path,
        // and the last segment is the file name.
        assertEquals("content://com.vellelor.app.fileprovider/download/" + uri.getLastPathSegment(), uri.toString());
        // The bytes saved under the external files directory "file" must equal the served 5000
        // bytes exactly.
        File file = new File(activity.getExternalFilesDir("file"), uri.getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    // a server that sends no length: the progress shown is never negative
    @Test
    public void unknownLengthShowsNoNegativeProgress() throws Exception {
        chunked = true;
        download(200, new byte[5000]);
        AppRun.waitFor(() -> shadowOf(activity).getNextStartedActivity() != null);
        // The text shows only 0/100 updates while the length is unknown, then one 100/100 at the
        // end, e.g. "0/100 0/100 100/100 ".
        assertTrue(texts.toString(), texts.toString().matches("(0/100 )+100/100 "));
    }

    // a failed download closes the dialog and opens nothing
    @Test
    public void failedDownloadClosesDialog() throws Exception {
        Dialog dialog = download(404, new byte[0]);
        // A 404 reply must close the dialog within the 10 s limit of waitFor.
        AppRun.waitFor(() -> !dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
