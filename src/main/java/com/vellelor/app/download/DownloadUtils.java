/*
 * Starts an APK download. It picks a target file in the app's external files folder, named after
 * the current time to the second. It then creates the progress receiver and hands url, path and
 * receiver to DownloadService.
 */
package com.vellelor.app.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadUtils {
    /**
     * 下载apk
     */
    public static void apk(Context context, String url) {
        File tempF = context.getExternalFilesDir("file");
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String dates = df.format(new Date());
        File f = new File(tempF, dates + ".apk");
        String absolutePath = f.getAbsolutePath();
        //开始下载
        DownloadApk resultReceiver = new DownloadApk(new Handler(), context, absolutePath);
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("path", absolutePath);
        intent.putExtra("receiver", resultReceiver);
        context.startService(intent);

    }

}
