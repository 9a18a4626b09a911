/*
 * Four-digit code pad whose behaviour depends on the "type" extra. With "1" it checks the entry
 * against the User's code, closes only on a match and disables back. With "2" it checks the code
 * and then flips the lock flag. Any other value, including none, asks for a new code twice and
 * stores it. Digit taps append to the psw buffer, initPsw repaints the four dots from the buffer's
 * length, and a full buffer triggers the check in inputPsw. Wrong entries clear the buffer after
 * 100 ms, so the fourth dot shows filled before the reset.
 */
package com.vellelor.app.ui.me;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.db.DBUtils;

public class PasswordActiviity extends BaseActivity {
    View p1, p2, p3, p4;
    private TextView tips_tv;

    /**
     * The dots in entry order; initPsw fills index i when the buffer holds more than i digits.
     */
    View[] views;
    /**
     * The first entry in set mode. It is kept after a mismatched confirmation, so the retry is
     * compared with this same first code.
     */
    private String password;
    private String type;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In gate mode the back key is consumed, so the screen can only be left with a correct
        // code. Other keys and other modes go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && "1".equals(type)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        p1 = findViewById(R.id.p1);
        p2 = findViewById(R.id.p2);
        p3 = findViewById(R.id.p3);
        p4 = findViewById(R.id.p4);
        tips_tv = findViewById(R.id.tips_tv);
        views = new View[]{p1, p2, p3, p4};
        type = getIntent().getStringExtra("type");
        String tips = getIntent().getStringExtra("tips");
        tips_tv.setText(tips);
        if ("1".equals(type)) {
            // INVISIBLE hides the back icon in gate mode but keeps its space in the layout.
            findViewById(R.id.back_iv).setVisibility(View.INVISIBLE);
        }
        // Created before any listener is wired, since every handler reads it.
        psw = new StringBuffer();
        findViewById(R.id.num0_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(0);
            }
        });
        findViewById(R.id.num1_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(1);
            }
        });
        findViewById(R.id.num2_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(2);
            }
        });
        findViewById(R.id.num3_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(3);
            }
        });
        findViewById(R.id.num4_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(4);
            }
        });
        findViewById(R.id.num5_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(5);
            }
        });
        findViewById(R.id.num6_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(6);
            }
        });
        findViewById(R.id.num7_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(7);
            }
        });
        findViewById(R.id.num8_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(8);
            }
        });
        findViewById(R.id.num9_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPsw(9);
            }
        });
        findViewById(R.id.clear_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleaAllPsw();
            }
        });
        findViewById(R.id.clear_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPsw();
            }
        });
    }

    StringBuffer psw;

    private void inputPsw(int digit) {
        // Taps after the fourth digit are dropped until the check below has cleared the digits, so
        // the same four digits are never checked twice.
        if (psw.length() == 4) {
            return;
        }
        psw.append(digit);

        initPsw();

        if (psw.length() == 4) {
            if ("1".equals(type)) {
                // A user with no stored code never matches, because the entered string is never
                // null.
                if (TextUtils.equals(User.getInstance().getPsw(), psw.toString())) {
                    // Closing waits 100 ms so the last dot shows filled. Meanwhile the full buffer
                    // keeps further taps ignored.
                    tips_tv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);

                } else {
                    tips_tv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            psw.setLength(0);
                            initPsw();
                        }
                    }, 100);
                    Toast.makeText(context, "密码错误，请重新输入", Toast.LENGTH_SHORT).show();
                }

            } else if ("2".equals(type)) {
                User user = User.getInstance();
                if (TextUtils.equals(user.getPsw(), psw.toString())) {
                    // A correct code flips the lock, on to off or off to on. The change is written
                    // through DBUtils before the toast reads the new state.
                    user.setPswLock(!user.isPswLock());
                    DBUtils.getInstance().update(user);
                    if (user.isPswLock()){
                        Toast.makeText(context, "已开启密码锁", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context, "已关闭密码锁", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    tips_tv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            psw.setLength(0);
                            initPsw();
                        }
                    }, 100);
                    Toast.makeText(context, "密码错误，请重新输入", Toast.LENGTH_SHORT).show();
                }
            } else {
                // An empty password means this is the first entry: store it, clear the dots and
                // ask for the code again.
                if (TextUtils.isEmpty(password)) {
                    password = psw.toString();
                    tips_tv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            psw.setLength(0);
                            initPsw();
                        }
                    }, 100);
                    tips_tv.setText("请再次输入密码");

                } else {
                    // Example: first 1234, then 1243 gives the mismatch toast and clears the dots,
                    // and the next try is again checked against 1234.
                    if (TextUtils.equals(password, psw.toString())) {
                        User user = User.getInstance();
                        user.setPsw(psw.toString());
                        // Setting a code always turns the lock on, as the toast says.
                        user.setPswLock(true);
                        // Writes the singleton, which is the same object just changed.
                        DBUtils.getInstance().update(User.getInstance());
                        Toast.makeText(context, "已开启密码锁", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        tips_tv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                psw.setLength(0);
                                initPsw();
                            }
                        }, 100);
                        Toast.makeText(context, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    /**
     * Clears all digits. It does nothing when the buffer is already empty, so there is no repaint.
     */
    private void cleaAllPsw() {
        if (psw.length() > 0) {
            psw.setLength(0);
            initPsw();
        }
    }

    /**
     * Removes only the last digit, so "123" becomes "12".
     */
    private void clearPsw() {
        if (psw.length() > 0) {
            psw.setLength(psw.length() - 1);
            initPsw();
        }
    }

    /**
     * With "12" the first two dots get the filled shape and the last two the outline.
     */
    private void initPsw() {
        for (int i = 0; i < views.length; i++) {
            if (i < psw.length()) {
                views[i].setBackgroundResource(R.drawable.shape_black_radius_90);
            } else {
                views[i].setBackgroundResource(R.drawable.shape_black_line_radius_100);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }
}
