/*
 * Downloads a URL to a file path on the IntentService worker thread and reports percentage
 * progress and the outcome to the ResultReceiver passed in the intent. The url, path and receiver
 * extras must all be set. Any IOException ends the download with UPDATE_CANCEL.
 */
package com.vellelor.app.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService{
	private ResultReceiver receiver;
	/**
	 * Result codes that DownloadApk.onReceiveResult matches on.
	 */
	public static final int UPDATE_PROGRESS = 8344;
	public static final int UPDATE_CANCEL = 8345;
	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String urlname = intent.getStringExtra("url");
		String filename = intent.getStringExtra("path");
		receiver = intent.getParcelableExtra("receiver");
		try {
			URL url = new URL(urlname);
			URLConnection connection = url.openConnection();
			connection.connect();
			int filesize = connection.getContentLength();
			InputStream inputStream = new BufferedInputStream(connection.getInputStream());
			OutputStream outputStream = new FileOutputStream(filename);
			byte[] data = new byte[1024];
			long total = 0;
			int count;
			// Progress is computed from the bytes read before each chunk is written: for a
			// 2048-byte file, a first read of 1024 bytes reports 50.
			while ((count = inputStream.read(data)) != -1) {
				total += count;
				// without a length from the server (-1) the progress stays at 0 until the end
				int progress = filesize > 0 ? (int)(total * 100 / filesize) : 0;
				// 100 is only reported once the file has been written and closed
				if (progress < 100) {
					Bundle b = new Bundle();
					b.putInt("progress", progress);
					receiver.send(UPDATE_PROGRESS, b);
				}
				outputStream.write(data, 0, count);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
			Bundle b = new Bundle();
			b.putInt("progress", 100);
			receiver.send(UPDATE_PROGRESS, b);
		} catch (IOException e) {
			e.printStackTrace();
			Bundle b = new Bundle();
			receiver.send(UPDATE_CANCEL, b);
		}
		stopSelf();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("sssss_____关闭服务");
		Bundle b = new Bundle();
		// Sends UPDATE_CANCEL each time the service is destroyed, including after a finished
		// download; DownloadApk answers it by dismissing its dialog.
		receiver.send(UPDATE_CANCEL, b);
	}
}
