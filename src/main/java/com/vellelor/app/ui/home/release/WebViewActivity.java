/*
 * Displays a bundled HTML page from the app's assets in a WebView. The page is picked by the
 * "name" intent extra. Any request whose URL contains require.js or main.js is served from fixed
 * copies under game_not_die/js in the assets.
 */
package com.vellelor.app.ui.home.release;

import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;

import java.io.IOException;

public class WebViewActivity extends BaseActivity {
    @Override
    public void initView() {
        WebView webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setLightTouchEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);


        // The checks run in order, so a URL containing both names gets require.js. Matching is by
        // substring, so "…/main.js?v=2" is also caught. If opening the asset throws, the error is
        // logged and the request falls through to the default handling.
        webview.setWebViewClient(new WebViewClient() {
            // 将 require.js 和 main.js 的请求替换为本地 assets 中的文件
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains("require.js")) {
                    try {
                        return new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("game_not_die/js/require.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("main.js")) {
                    try {
                        return new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("game_not_die/js/main.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        String name = getIntent().getStringExtra("name");
        webview.loadUrl("file:///android_asset/" + name + ".html");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notsi;
    }
}
