/*
 * A two-state switch drawn on the canvas: the checked flag, flipped by the view's own click
 * listener, picks the track colour and the side the knob sits on when onDraw runs after
 * invalidate. The callback is optional and receives the new state after the redraw is requested.
 */
package com.vellelor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮。Starts on; every tap flips the state, redraws it and reports the new state through
 * CheckBoxCall. On is a green track with the knob on the right, off a grey track with the knob on
 * the left. wrap_content gives 50dp x 28dp.
 */
public class OnOffView extends View {

    private static final int COLOR_ON = Color.parseColor("#70CDA1");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    /**
     * Starts on, and only a tap changes the state.
     */
    private boolean checked = true;
    private CheckBoxCall checkBoxCall;

    public OnOffView(Context context) {
        super(context);
        init();
    }

    public OnOffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        thumbPaint.setColor(Color.WHITE);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                // invalidate only schedules the redraw, so the callback below runs first, with
                // checked already flipped.
                invalidate();
                if (checkBoxCall != null) {
                    checkBoxCall.check(checked);
                }
            }
        });
    }

    public void setCheckBoxCall(CheckBoxCall checkBoxCall) {
        this.checkBoxCall = checkBoxCall;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 50dp by 28dp rounded to pixels, for example 150px by 84px at density 3; padding is not
        // added.
        setMeasuredDimension(resolveSize((int) (50 * density + 0.5f), widthMeasureSpec),
                resolveSize((int) (28 * density + 0.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when the padding leaves no room.
        if (right <= left || height <= 0) {
            return;
        }
        // 轨道
        trackPaint.setColor(checked ? COLOR_ON : COLOR_OFF);
        rectF.set(left, top, right, bottom);
        // A corner radius of half the height gives the track round ends.
        canvas.drawRoundRect(rectF, height / 2, height / 2, trackPaint);
        // 圆形滑块，留 2dp 边距
        float gap = 2 * getResources().getDisplayMetrics().density;
        float radius = height / 2 - gap;
        // The knob is inset from the track edge by gap; for example, a height of 84 and a gap of 6
        // at density 3 give a radius of 36, so when on, its centre is 42px left of the right edge.
        float cx = checked ? right - gap - radius : left + gap + radius;
        canvas.drawCircle(cx, top + height / 2, radius, thumbPaint);
    }

    public interface CheckBoxCall {
        void check(boolean value);
    }
}
