/*
 * Spins a turntable view when the start image is tapped, and a reset button puts it back to 0°.
 * The isstart flag is set when a spin starts and cleared when its animation ends, and it blocks
 * both a second spin and a reset while a spin is running.
 */
package com.vellelor.app.ui.home.release;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.view.TurntableView;

import java.util.Random;

public class ZuogeJuedingActivity extends BaseActivity {

    private TurntableView turntableView;

    @Override
    public void initView() {
        turntableView = findViewById(R.id.turntable);
        findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isstart) {
                    // Sets the angle directly, with no animation.
                    turntableView.setRotation(0);
                }

            }
        });
        findViewById(R.id.start_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start();
            }
        });
    }

    boolean isstart;
    private void start() {
        if (isstart)return;
        isstart = true;
        Random random = new Random();
        int d = random.nextInt(360);
        // 转六整圈后停在随机角度
        ObjectAnimator animator = ObjectAnimator.ofFloat(turntableView, "Rotation", 0, 360 * 6 + d);
        animator.setDuration(6000);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isstart = false;
            }
        });
        animator.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zuogejieding;
    }
}
