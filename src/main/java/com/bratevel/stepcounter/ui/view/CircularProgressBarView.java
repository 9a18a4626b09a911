/*
 * Draws a 270-degree gauge: a light grey track arc with an orange arc over it, whose sweep is
 * progress divided by max. Callers push values through setProgress, which stores them and
 * invalidates the view so onDraw repaints. Both paints are built once in init, which either
 * constructor calls. onMeasure hands the width spec to the height as well, and the arc fills the
 * padded bounds.
 */
package com.bratevel.stepcounter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vellelor.app.utils.DensityUtil;

/**
 * 圆弧进度View
 */
public class CircularProgressBarView extends View {

    private Paint bgPaint;
    private Paint progressPaint;

    private int progress;
    private int max = 100;

    public CircularProgressBarView(Context context) {
        super(context);
        init(context);
    }

    public CircularProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both strokes are 4dp wide with round caps, so the arc ends look rounded; only the colour
     * differs between the track and the progress arc.
     */
    private void init(Context context) {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.parseColor("#eeeeee"));
        bgPaint.setStrokeWidth(DensityUtil.dip2px(context, 4));
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#ED8D00"));
        progressPaint.setStrokeWidth(DensityUtil.dip2px(context, 4));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight()
                - getPaddingBottom());
        // drawArc measures angles clockwise from the 3 o'clock position, so starting at 135 and
        // sweeping 270 leaves a 90-degree gap centred at the bottom.
        canvas.drawArc(rectF, 135, 270, false, bgPaint);
        // Example: progress 30 with max 120 gives 0.25 * 270 = 67.5 degrees; the 1.0f factor makes
        // the division floating point, since integer division would give 0.
        float sweep = ((progress * 1.0f / max) * 270);
        // The sweep is clamped to 270 so that progress above max fills the track and never runs
        // into the bottom gap.
        canvas.drawArc(rectF, 135, sweep > 270 ? 270 : sweep, false, progressPaint);
    }

}
