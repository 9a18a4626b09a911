/*
 * Registration screen that checks four inputs and signs the phone number up as an LCUser. On
 * success it writes a local User row holding the phone, password and security answer, and stores
 * StorageUtil flags that LoginActivity reads. That local row is what LoginActivity compares
 * passwords against and what ResetPasswordActivity updates with the answer stored here. The screen
 * also handles results for permission request code 1001 and closes itself when any permission is
 * denied.
 */
package com.vellelor.app.ui;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.leancloud.LCUser;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.StorageUtil;
import com.vellelor.app.utils.db.DBUtils;
import com.vellelor.app.view.RadiusImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegisterActivity extends BaseActivity {

    private EditText phone_edit;
    private EditText password_edit;
    private EditText repassword_edit;
    private EditText mibao_edit;
    private RadiusImageView photo_iv;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            boolean check = true;
            // Any single denied entry finishes the screen. Example: {GRANTED, DENIED} finishes it.
            // An empty grantResults array leaves check true, so the screen stays open.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    check = false;
                    break;
                }
            }
            if (!check) {
                finish();
                Toast.makeText(context, "请同意权限再注册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        phone_edit = findViewById(R.id.phone_edit);
        password_edit = findViewById(R.id.password_edit);
        repassword_edit = findViewById(R.id.repassword_edit);
        mibao_edit = findViewById(R.id.mibao_edit);
        photo_iv = findViewById(R.id.photo_iv);



        findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phone_edit.getText().toString();
                String password = password_edit.getText().toString();
                String repassword = repassword_edit.getText().toString();
                String mibao = mibao_edit.getText().toString();
                // All four fields must be non-empty; text made only of spaces still counts as
                // filled in.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(repassword) || TextUtils.isEmpty(mibao)) {
                    Toast.makeText(context, "请输入全部资料", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!password.equals(repassword)) {
                    Toast.makeText(context, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }

                LCUser lcUser = new LCUser();// 新建 LCUser 对象实例
                // The username is the bare phone, while the mobile number gets "+86".
                // LoginActivity logs in by the prefixed mobile number.
                lcUser.setUsername(phone);// 设置用户名
                lcUser.setPassword(password);// 设置密码
                lcUser.setEmail("tom@leancloud.rocks"+phone);// 设置邮箱
                lcUser.setMobilePhoneNumber("+86" + phone); // 设置手机号码
                lcUser.put("gender", "secret");// 设置额外的属性-性别
                lcUser.signUpInBackground().subscribe(new Observer<LCUser>() {
                    public void onSubscribe(Disposable disposable) {}
                    public void onNext(LCUser user) {
                        // 注册成功，把用户 objectId 和本地用户行（手机号、密码、密保）保存到本地
                        System.out.println("注册成功。objectId：" + user.getObjectId());
                        User local = DBUtils.getInstance().selectFirst(User.class, "phone", "=", phone);
                        // An existing row for this phone is left unchanged. Example: a row holding
                        // "a1" exists and sign-up with "b2" succeeds. The row still holds "a1", so
                        // LoginActivity rejects "b2" before contacting the server.
                        if (local.getId() == 0) {
                            local.setPhone(phone);
                            local.setPassword(password);
                            local.setMibao(mibao);
                            DBUtils.getInstance().save(local);
                        }
                        // Because MainActivity only checks that "userid" is non-empty, storing it
                        // here lets a later launch pass that check without logging in.
                        StorageUtil.put("userid",user.getObjectId());
                        // "isRegister" is a single device-wide flag, not stored per phone. Once
                        // any phone has registered, LoginActivity lets any phone number try the
                        // database and server route.
                        StorageUtil.put("isRegister",true);
                        StorageUtil.put("phone",phone);
                        StorageUtil.put("pass",password);
                        Toast.makeText(context, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    public void onError(Throwable throwable) {
                        // 注册失败（通常是因为用户名已被使用）：页面留着，什么都不保存
                        Toast.makeText(RegisterActivity.this, "用户名已被使用", Toast.LENGTH_LONG).show();
                    }
                    public void onComplete() {}
                });
            }
        });
    }
}
