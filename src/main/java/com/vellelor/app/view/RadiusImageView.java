/*
 * Clips everything the ImageView paints, background included, to a rounded rectangle the size of
 * the view. Each draw rebuilds the path from the current width and height, clips the canvas to it,
 * lets ImageView draw, then restores the canvas.
 */
package com.vellelor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片。The corner radius is fixed at 8dp; the image (and background) is clipped to the
 * rounded rectangle.
 */
public class RadiusImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rectF = new RectF();
    private float radius;

    public RadiusImageView(Context context) {
        super(context);
        init(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The radius in pixels is 8 times the display density, e.g. 16 px at density 2.0.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        path.reset();
        rectF.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // Restoring to this save count keeps the clip from reaching anything drawn after this
        // view.
        int save = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
