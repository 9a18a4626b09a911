/*
 * Base for the app's activities: onCreate inflates the subclass's layout, wires an optional back
 * view to close the screen, then lets the subclass set up its views. Touch dispatch hides the soft
 * keyboard when a press lands outside the focused text field. A shortcut launches another activity
 * by class.
 */
package com.vellelor.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.vellelor.app.R;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate, so it is null before that; startActivity(Class) uses it.
     */
    public Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById and initView, or both would find no views.
        setContentView(getLayoutId());
        context = this;
        View back = findViewById(R.id.back_iv);
        // Layouts without a back_iv view simply get no back handler.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //点击空白处 键盘消失
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Strict comparisons count the edges as outside: for a field at left 100 with width
            // 200, a press at x 100 or x 300 hides the keyboard, while x 150 does not.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 跳转界面
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(context, clazz));
    }


}
