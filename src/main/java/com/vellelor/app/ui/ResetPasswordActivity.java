/*
 * Password recovery that works only on the local database. Given a phone, the new password twice
 * and the security answer, it finds the local User row for that phone. If the answer matches the
 * one saved at registration, it writes the new password to that row. The server account is not
 * touched, which is why LoginActivity falls back to the local row when the server rejects the new
 * password.
 */
package com.vellelor.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.db.DBUtils;

public class ResetPasswordActivity extends BaseActivity {
    private EditText phone_edit;
    private EditText password_edit;
    private EditText repassword_edit;
    private EditText mibao_edit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initView() {
        phone_edit = findViewById(R.id.phone_edit);
        password_edit = findViewById(R.id.password_edit);
        repassword_edit = findViewById(R.id.repassword_edit);
        mibao_edit = findViewById(R.id.mibao_edit);

        findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phone_edit.getText().toString();
                String password = password_edit.getText().toString();
                String repassword = repassword_edit.getText().toString();
                String mibao = mibao_edit.getText().toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(repassword) || TextUtils.isEmpty(mibao)) {

                    Toast.makeText(context, "请输入全部资料", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!password.equals(repassword)) {
                    Toast.makeText(context, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }

                User user = DBUtils.getInstance().selectFirst(User.class, "phone", "=", phone);
                // A null result and a row with id 0 are both treated as "not registered", which
                // covers either way selectFirst may report no match.
                if (user == null||user.getId() == 0) {
                    Toast.makeText(context, "此号码未注册，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // The match is exact and case-sensitive. A row created by
                    // LoginActivity.loginOk has an empty answer, and empty input is rejected
                    // above, so such a row can never be reset here.
                    if (user.getMibao().equals(mibao)) {
                        user.setPassword(password);
                        // The changed password is saved on the same row, so LoginActivity's next
                        // selectFirst for this phone compares against it.
                        DBUtils.getInstance().update(user);
                        Toast.makeText(context, "成功找回密码，请登录", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, "密保错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
