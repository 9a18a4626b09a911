/*
 * Entry screen that shows a consent dialog on first run, then hands off to
 * WebViewUtils.getJsonInfo. Its callback either opens MainActivity, or opens MainActivity and then
 * a URL through an ACTION_VIEW intent. The "isFirst" preference decides which path initView takes,
 * and it is cleared only when the user agrees. The dialog text has two coloured clickable ranges
 * that open WebViewActivity with "xieyi" or "yinsi" as the "name" extra.
 */
package com.vellelor.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.utils.SettingConfig;
import com.vellelor.app.ui.home.release.WebViewActivity;
import com.vellelor.app.xp.WebViewUtils;

public class SplashActivity extends BaseActivity {

    public static boolean JUMP_FLAG;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        if (SettingConfig.getInstance(context).getBooleanPreference("isFirst", true)) {
            showDialog();
        } else {
            update();
        }
    }

    private void update() {
        WebViewUtils.getJsonInfo(new WebViewUtils.Callback() {

            @Override
            public void toWebView(String url) {
                // toMain runs first, so MainActivity is started before the viewer for the URL,
                // which then opens on top of it.
                toMain();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);

            }

            @Override
            public void toMain() {
                startActivity(MainActivity.class);
                finish();
            }
        },new Handler(Looper.getMainLooper()));
    }

    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        // setContentView is called after show, so the custom dialog layout replaces the alert's
        // own content.
        dialog.show();
        // Back and outside taps cannot close the dialog; only the cancel and agree buttons leave
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_first);
        TextView text_tv = dialog.findViewById(R.id.text_tv);
        String str = "3、连环日记会加密并保护您的个人信息与隐私，我们将严格按照《连环日记用户服务协议》和《隐私政策》为您提供服务，请您认真阅读。";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("name", "xieyi");
                startActivity(intent);
            }
        }, 29, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#70CDA1")), 29, 41, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("name", "yinsi");
                startActivity(intent);
            }
        }, 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#70CDA1")), 42, 48, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        text_tv.setText(spannableString);

        dialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the app screen without clearing "isFirst", so the dialog shows
                // again on the next launch.
                finish();
            }
        });

        dialog.findViewById(R.id.agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is cleared before update runs, so later launches skip the dialog and go
                // straight to update.
                SettingConfig.getInstance(context).setBooleanPreference("isFirst", false);
                update();
            }
        });
    }

}
