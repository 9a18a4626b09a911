/*
 * Login screen that checks the typed phone and password, then takes one of three routes: the
 * built-in account, a local-database check followed by a server login, or a prompt to register.
 * Every successful route ends in loginOk. loginOk stores login flags and a user id in StorageUtil,
 * makes sure a local User row exists for the phone, makes that row the current User instance and
 * opens MainActivity. The "isRegister" flag read here is written by RegisterActivity. The local
 * password compared here may have been changed by ResetPasswordActivity.
 */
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
import com.vellelor.app.utils.db.DBUtils;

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
                // TextUtils.isEmpty only rejects null or zero-length text, so input made only of
                // spaces still goes on to the login checks.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {

                    Toast.makeText(context, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
                    return;
                }



                // built-in account that logs in without the server
                boolean login=false;
                // id starts as the fixed value and is set to that same value again when the
                // built-in credentials match, so the built-in route always hands that fixed id to
                // loginOk.
                String id="jdfkjdkfjdkfjdfk";
                if ("13800000000".equals(phone)&&"PASSWORD_PLACEHOLDER".equals(password)){
                    login=true;
                    id="jdfkjdkfjdkfjdfk";

                }
                if (login){
                    loginOk(id, phone, password);
                    return;
                }
                 // The stored Object is cast to boolean. With the default false, a device where no
                 // registration has succeeded never reaches loginFromDb, whatever phone is typed.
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

    /**
     * 登录成功：该号码的本地用户行（没有时新建，密保为空）成为当前用户，MainActivity 按 id 找到它
     */
    private void loginOk(String id, String phone, String password) {
        StorageUtil.put("ok",true);
        StorageUtil.put("isLogin",true);
        Log.d("objectId","成功");
        Intent intent=new Intent(LoginActivity.this,MainActivity.class);


        // MainActivity only checks that "userid" is non-empty. The server route stores the LCUser
        // objectId here, and the offline fallback stores the local row id as a string.
        StorageUtil.put("userid",id);
        User user = DBUtils.getInstance().selectFirst(User.class, "phone", "=", phone);
        // selectFirst is treated as returning a non-null User whose id is 0 when no row matches.
        // The new row is saved with an empty security answer and then selected again, so
        // User.setUser gets the stored row rather than the unsaved instance.
        if (user.getId() == 0) {
            user.setPhone(phone);
            user.setPassword(password);
            user.setMibao("");
            DBUtils.getInstance().save(user);
            user = DBUtils.getInstance().selectFirst(User.class, "phone", "=", phone);
        }
        User.setUser(user);
        // These setters change only the in-memory instance. MainActivity later reloads the row
        // from the database using this instance's id.
        User.getInstance().setPhone(phone);
        User.getInstance().setPassword(password);
        User.getInstance().setPswLock(false);
        startActivity(intent);
        // Finishing after startActivity takes the login screen off the back stack, so Back from
        // MainActivity does not return here.
        finish();
    }

    /**
     * The local row is checked before the network. Example: the row holds "a1" and the user types
     * "b2", so a toast shows and no server request is made. If the row matches but the server
     * rejects it, onError logs in with the local row. With no row and a server rejection, only the
     * toast shows.
     */
    private void loginFromDb(String phone, String password) {
        // 本地用户行保存注册时的密码，找回密码只改这里：有本地行时以它为准
        User local = DBUtils.getInstance().selectFirst(User.class, "phone", "=", phone);
        if (local.getId() != 0 && !password.equals(local.getPassword())) {
            Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_LONG).show();
            return;
        }

        // The "+86" prefix matches the mobile number that RegisterActivity sets on the LCUser at
        // sign-up.
        LCUser.loginByMobilePhoneNumber("+86" + phone, password)
                .subscribe(new Observer<LCUser>() {
                    public void onSubscribe(Disposable disposable) {}
                    public void onNext(LCUser user) {
                        System.out.println("保存成功。objectId：" + user.getUsername() + user.getObjectId());
                        // On success, the server objectId, not the local row id, becomes the
                        // stored "userid".
                        loginOk(user.getObjectId(), phone, password);

                    }
                    public void onError(Throwable throwable) {
                        // 服务器仍是旧密码时（已找回密码），本地用户行的新密码照样登录
                        if (local.getId() != 0) {
                            loginOk(String.valueOf(local.getId()), phone, password);
                            return;
                        }
                        // 登录失败（可能是密码错误）
                        Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_LONG).show();
                    }
                    public void onComplete() {}
                });

        Log.d("phone",phone);
    }
}
