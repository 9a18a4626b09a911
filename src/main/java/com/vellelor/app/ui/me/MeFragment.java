/*
 * Profile tab that shows version, cache size, lock status, avatar, id and phone. Taps lead to the
 * password screen, the bundled agreement and privacy pages, cache clearing, a feedback dialog and
 * two sign-out paths. Fixed values are set once in initView. onResume re-reads the User singleton
 * and StorageUtil, so changes made on other screens, such as the lock toggle, show when the tab
 * returns.
 */
package com.vellelor.app.ui.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.User;
import com.vellelor.app.ui.LoginActivity;
import com.vellelor.app.ui.home.release.WebViewActivity;
import com.vellelor.app.utils.AppUtils;
import com.vellelor.app.utils.FileUtil;
import com.vellelor.app.utils.LoadDialog;
import com.vellelor.app.utils.StorageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseFragment {


    private TextView phone_tv;
    private TextView id_tv;
    private CircleImageView photo_iv;
    private TextView psw_lock_tv;

    @Override
    public void initView() {
        phone_tv = findViewById(R.id.phone_tv);
        id_tv = findViewById(R.id.id_tv);
        psw_lock_tv = findViewById(R.id.psw_lock_tv);
        photo_iv = findViewById(R.id.photo_iv);

        TextView version_tv = findViewById(R.id.version_tv);
        TextView cache_tv = findViewById(R.id.cache_tv);
        version_tv.setText("V" + AppUtils.getAppVersionName(context));

        cache_tv.setText(AppUtils.getTotalCacheSize(context));

        findViewById(R.id.update_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a loading dialog for 1.5 s, then closes it and shows a toast saying the
                // app is already up to date.
                final AlertDialog loadDialog = LoadDialog.show(getContext());
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadDialog.dismiss();
                        Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }, 1500);


            }
        });
        findViewById(R.id.password_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PasswordActiviity.class);
                // With no code stored, the password screen runs its set-and-confirm flow because
                // no "type" is passed. Otherwise type "2" asks for the existing code and then
                // toggles the lock.
                if (TextUtils.isEmpty(User.getInstance().getPsw())) {
                    intent.putExtra("tips", "设置数字密码");
                } else {
                    intent.putExtra("tips", "请输入密码");
                    intent.putExtra("type", "2");
                }
                startActivity(intent);
            }
        });

        findViewById(R.id.xieyi_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The name picks the asset page: "xieyi" makes WebViewActivity load xieyi.html.
                intent.putExtra("name","xieyi");
                startActivity(intent);
            }
        });
        findViewById(R.id.yinsi_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("name","yinsi");
                startActivity(intent);
            }
        });
        findViewById(R.id.yinsi_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("name","yinsi");
                startActivity(intent);
            }
        });

        findViewById(R.id.clear_cache_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size is read again after clearing so the label shows what remains.
                AppUtils.clearAllCache(context);
                String totalCacheSize = AppUtils.getTotalCacheSize(context);
                cache_tv.setText(totalCacheSize);
                Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.out_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blanks the stored userid before opening login. Finishing the host activity
                // removes it from the back stack.
                StorageUtil.put("userid", "");
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        findViewById(R.id.logout_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides blanking the userid, this also sets isRegister to false, and it only
                // finishes the host activity without opening the login screen.
                StorageUtil.put("userid", "");
                StorageUtil.put("isRegister", false);
                getActivity().finish();
            }
        });
        findViewById(R.id.yijian_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDiaoog();
            }
        });
    }

    private void showDiaoog() {
        // The dialog is shown before setContentView. Clearing FLAG_NOT_FOCUSABLE and
        // FLAG_ALT_FOCUSABLE_IM lets views inside the custom layout take focus and open the soft
        // keyboard.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_yijian);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog and shows a thank-you toast.
                dialog.dismiss();
                Toast.makeText(context, "提交成功，感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = User.getInstance();
        if (user.isPswLock()) psw_lock_tv.setText("已开启");
        else
            psw_lock_tv.setText("未开启");

        // A null bitmap, for example when no photo is saved, leaves whatever image the view
        // already has.
        Bitmap bitmap = FileUtil.decodeSampled(user.getPhoto());
        if (bitmap != null) {
            photo_iv.setImageBitmap(bitmap);
        }

        // When no userid is stored, the fallback value passed to StorageUtil.get is shown instead.
        id_tv.setText("ID:" + StorageUtil.get("userid", "33"));
        phone_tv.setText(user.getPhone());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }
}
