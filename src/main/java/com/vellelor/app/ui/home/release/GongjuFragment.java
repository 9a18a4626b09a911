/*
 * Shows a menu of tools in which each of five views opens its own activity when tapped. Every
 * intent is a plain one without extras, so each tool screen starts from its own defaults. A fresh
 * activity is started on every tap.
 */
package com.vellelor.app.ui.home.release;

import android.content.Intent;
import android.view.View;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseFragment;

public class GongjuFragment extends BaseFragment {

  @Override
  public void initView() {
    // The listeners are attached in initView, so the layout must contain all five ids.
    findViewById(R.id.convert_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, ConvertActivity.class);
        startActivity(intent);
      }
    });
    findViewById(R.id.zuojieding).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, ZuogeJuedingActivity.class);
        startActivity(intent);
      }
    });
    findViewById(R.id.random_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, RandomActivity.class);
        startActivity(intent);
      }
    });
    findViewById(R.id.clock_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, ClockActivity.class);
        startActivity(intent);
      }
    });
    findViewById(R.id.notsi_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // No URL or other data is passed, so whatever page shows comes from the web view activity
        // itself.
        Intent intent = new Intent(context, WebViewActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_gongju;
  }


}
