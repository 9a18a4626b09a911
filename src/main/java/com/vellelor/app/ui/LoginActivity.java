package com.vellelor.app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.leancloud.LCUser;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.StorageUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginActivity extends BaseActivity {

    private EditText phone_edit;
    private EditText password_edit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void initView() {
        phone_edit = findViewById(R.id.phone_edit);
        password_edit = findViewById(R.id.password_edit);

        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phone_edit.getText().toString();
                String password = password_edit.getText().toString();
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {

                    Toast.makeText(context, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
                    return;
                }



                // built-in account that logs in without the server
                boolean login=false;
                String id="jdfkjdkfjdkfjdfk";
                if ("13800000000".equals(phone)&&"PASSWORD_PLACEHOLDER".equals(password)){
                    login=true;
                    id="jdfkjdkfjdkfjdfk";

                }
                if (login){
                    StorageUtil.put("ok",true);
                    StorageUtil.put("isLogin",true);
                    Log.d("objectId","成功");
                    Intent intent=new Intent(LoginActivity.this,MainActivity.class);


                    StorageUtil.put("userid",id);
                    User.getInstance().setId(1001);
                    User.getInstance().setPhone(phone);
                    User.getInstance().setPassword(password);
                    User.getInstance().setPswLock(false);
                    startActivity(intent);
                    finish();
                    return;
                }
                 boolean isRegister= (boolean) StorageUtil.get("isRegister",false);
                if (isRegister){
                    loginFromDb(phone,password);
                }else {
                    Toast.makeText(LoginActivity.this, "账户未注册，请去注册！", Toast.LENGTH_LONG).show();
                }

            }
        });

        findViewById(R.id.register_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });

        findViewById(R.id.reset_psw_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ResetPasswordActivity.class);
            }
        });
    }

    private void loginFromDb(String phone, String password) {

        LCUser.loginByMobilePhoneNumber("+86" + phone, password)
                .subscribe(new Observer<LCUser>() {
                    public void onSubscribe(Disposable disposable) {}
                    public void onNext(LCUser user) {
                        System.out.println("保存成功。objectId：" + user.getUsername() + user.getObjectId());
                        StorageUtil.put("ok",true);
                        StorageUtil.put("isLogin",true);
                        Log.d("objectId","成功");
                        Intent intent=new Intent(LoginActivity.this,MainActivity.class);


                        StorageUtil.put("userid",user.getObjectId());
                        User.getInstance().setId(1001);
                        User.getInstance().setPhone(phone);
                        User.getInstance().setPassword(password);
                        User.getInstance().setPswLock(false);
                        startActivity(intent);
                        finish();

                    }
                    public void onError(Throwable throwable) {
                        // 登录失败（可能是密码错误）
                        Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_LONG).show();
                    }
                    public void onComplete() {}
                });

        Log.d("phone",phone);
    }
}
