/*
 * Paints a six-sector decision wheel. onMeasure makes the view square, and onDraw fits the largest
 * circle inside the padding, less the border width. For each sector, onDraw fills it and outlines
 * it, then draws its label on a canvas rotated to that sector's centre line. A white rim is drawn
 * last. The paints and the RectF are set up once and reused on every draw.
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
 * “做个决定”转盘：六个彩色扇形，文字依次为 去做 / 不做 / 再想想（重复两次）。
 * Sector 0 is centred at the top, so an upright wheel points "去做" at a pointer above the centre.
 * The view has no API of its own: ZuogeJuedingActivity spins it with the View "Rotation"
 * property. It stays square (height follows width).
 */
public class TurntableView extends View {

    private static final String[] TEXTS = {"去做", "不做", "再想想", "去做", "不做", "再想想"};
    /**
     * Sector i takes COLORS[i % COLORS.length], so the wheel has exactly one colour per label
     * while both arrays hold six entries.
     */
    private static final int[] COLORS = {
            Color.parseColor("#70CDA1"), Color.parseColor("#FFB74D"), Color.parseColor("#64B5F6"),
            Color.parseColor("#F48FB1"), Color.parseColor("#BA68C8"), Color.parseColor("#FFD54F")};

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public TurntableView(Context context) {
        super(context);
        init();
    }

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        sectorPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height spec is ignored and the view
        // comes out square; an exact 600 px width gives 600 x 600.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke width is subtracted so the outline is not cut off at the view's edge. At 600
        // px, no padding and density 2, the stroke is 6 px and the radius is 294 px.
        float radius = Math.min(width, height) / 2 - borderPaint.getStrokeWidth();
        // A view too small for the border, with a radius of zero or less, draws nothing.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        rectF.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // With six labels each sector sweeps 60 degrees.
        float sweep = 360f / TEXTS.length;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this is minus half the glyph height. Subtracting it from the
        // baseline centres the label on its point; for example, ascent -20 and descent 5 give
        // -7.5, which lowers the baseline by 7.5 px.
        float textOffset = (fm.descent + fm.ascent) / 2;
        for (int i = 0; i < TEXTS.length; i++) {
            // 扇形 i 以 -90°（正上方）+ i*sweep 为中心
            float start = -90 - sweep / 2 + i * sweep;
            // With a 60-degree sweep, sector 0 runs from -120 to -60 degrees, centred straight up,
            // and sector 1 runs from -60 to 0; each later sector follows clockwise.
            sectorPaint.setColor(COLORS[i % COLORS.length]);
            // Each sector is drawn twice: filled, then stroked in white, which draws the lines
            // between neighbouring sectors.
            canvas.drawArc(rectF, start, sweep, true, sectorPaint);
            canvas.drawArc(rectF, start, sweep, true, borderPaint);

            // 文字沿半径方向排在扇形中线上，距圆心 0.65 半径
            canvas.save();
            // Rotating i * sweep about the centre brings sector i's centre line to the top, so
            // every label can be drawn at the same point above the centre. The save and restore
            // around it undo the rotation before the next sector.
            canvas.rotate(i * sweep, cx, cy);
            canvas.drawText(TEXTS[i], cx, cy - radius * 0.65f - textOffset, textPaint);
            canvas.restore();
        }
        // The closing circle redraws the rim on top of all the sector edges.
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
