package com.vellelor.app.xp;

import android.os.Handler;

import com.vellelor.app.Constants;
import com.vellelor.app.MyApp;
import com.vellelor.app.utils.SettingConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 启动跳转开关：在子线程 GET Constants.host（设置项 "host" 可改指本机），读取返回的 JSON。
 * If the JSON object has a key "url" holding an http:// or https:// address, e.g.
 * {"url":"https://example.com/"}, Callback.toWebView(url) is posted; anything else (other status,
 * no or empty "url", bad JSON, network error, timeout) posts Callback.toMain(). Both run on the
 * given handler. Connect and read timeouts are 3 s each.
 */
public class WebViewUtils {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 3000;

    /**
     * Returns at once; for each call exactly one callback method is later posted to handler.
     */
    public static void getJsonInfo(final Callback callback, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking request runs here, off the handler's thread.
                final String url = readUrl();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url != null) {
                            callback.toWebView(url);
                        } else {
                            callback.toMain();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the web address from the config, or null.
     */
    private static String readUrl() {
        HttpURLConnection connection = null;
        try {
            // The "host" setting, when stored, takes precedence over Constants.host.
            connection = (HttpURLConnection) new URL(SettingConfig.getInstance(MyApp.app).getStringPreference("host", Constants.host)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200 counts as no address.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // A missing "url" key gives an empty string, which fails the check below; a body that
            // is not a JSON object throws and is caught.
            String url = new JSONObject(out.toString("UTF-8")).optString("url", "").trim();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    public interface Callback {
        void toWebView(String url);

        void toMain();
    }
}
