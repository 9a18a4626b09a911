/*
 * Starts the system package installer for a downloaded APK by sending an ACTION_VIEW intent with
 * the APK MIME type. Any failure is caught and only printed, so callers get no result or error
 * back.
 */
package com.vellelor.app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 系统相关操作：安装 APK。
 * On API 24+ the file is shared through the FileProvider "com.vellelor.app.fileprovider" (see
 * res/xml/download_paths.xml: it covers getExternalFilesDir("file")).
 */
public class SystemUtils {

    public static void installAPK(Context context, File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required so that startActivity also works when the Context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.vellelor.app.fileprovider", apkFile);
                // The installer runs in another app, so it needs read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // 文件不在 FileProvider 路径内，或没有可安装的应用
            e.printStackTrace();
        }
    }
}
