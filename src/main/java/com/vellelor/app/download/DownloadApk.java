/*
 * Shows a download progress dialog and reacts to messages from DownloadService. Progress updates
 * refresh a percentage label, 100 closes the dialog and starts installing the file at path, and
 * the cancel code just closes it. Creating the object shows the dialog at once.
 */
package com.vellelor.app.download;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

public class DownloadApk extends ResultReceiver {
	private TextView tv;
	private Context context;
	private String path;
	private AlertDialog dialog;

	public DownloadApk(Handler handler, Context context, String path) {
		super(handler);
		this.context = context;
		this.path = path;
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.BLACK);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		ProgressBar pb = new ProgressBar(context);
		pb.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(pb);
		tv = new TextView(context);
		tv.setText("0/100");
		tv.setTextSize(13);
		tv.setTextColor(Color.WHITE);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(tv);
		dialog.setContentView(layout);
		// Sizes the dialog window to 320 by 320 pixels once its content is set.
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		layoutParams.width = 320;
		layoutParams.height = 320;
		dialog.getWindow().setAttributes(layoutParams);
	}
	
	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		// Runs on the Handler given to the constructor; for this code resultData must carry a
		// progress int.
		if (resultCode == DownloadService.UPDATE_PROGRESS) {
			int progress = resultData.getInt("progress");
			tv.setText(String.format("%s/100",progress));
			// The service sends 100 only after the file is closed, so the install step reads a
			// complete file.
			if (progress == 100) {
				dialog.dismiss();
				SystemUtils.installAPK(context, new File(path));
			}
		} else if(resultCode == DownloadService.UPDATE_CANCEL){
			dialog.dismiss();
		}
	}
}
