// Stand-in for the MyPicker library's LoopView (com.example.liangmutian.mypicker, not served by
// any registry here): the wheel View that MTimer (project code, in src/main/java)
// snaps. Written from MTimer and the picker dialogs: drag or fling, it settles on the nearest
// item, and the listener hears the index. The list does not wrap around.
package com.example.liangmutian.mypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LoopView extends View {

    /** Notified with the index of the item the wheel has settled on. */
    public interface LoopListener {
        void onItemSelect(int item);
    }

    private static final int VISIBLE_ITEMS = 5;

    // Read and written by MTimer: a row is l * h pixels tall; totalScrollY is the scroll in pixels,
    // item i is centred when totalScrollY == i * l * h.
    float l = 2.0F;
    int h;
    int totalScrollY;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 3000) {
                invalidate();
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelect(getCurrentItem());
                }
            }
        }
    };

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestures;
    private List<String> items = new ArrayList<>();
    private LoopListener listener;
    private Timer timer;
    private float flingVelocity;
    private boolean flinging;

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            // 16 ms steps, slowing by 8% each, until slow enough to snap.
            scrollBy(flingVelocity * 0.016F);
            flingVelocity *= 0.92F;
            if (Math.abs(flingVelocity) < 300 || atEnd()) {
                smoothScroll(); // also ends the fling
            } else {
                postDelayed(this, 16);
            }
        }
    };

    public LoopView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                context.getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFAFAFAF);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // The text size stands in where font metrics are unavailable (e.g. in unit tests).
        h = (int) Math.ceil(Math.max(fm.descent - fm.ascent, textSize));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollBy(dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                flingVelocity = -vy;
                flinging = true;
                post(flingStep);
                return true;
            }
        });
    }

    public void setArrayList(List<String> list) {
        items = list == null ? new ArrayList<String>() : list;
        setCurrentItem(getCurrentItem());
    }

    /** Centres the item at index (clamped to the list) at once. */
    public void setCurrentItem(int index) {
        cancelMotion();
        index = Math.max(0, Math.min(index, items.size() - 1));
        totalScrollY = Math.round(index * rowHeight());
        invalidate();
    }

    /** The index of the centred item (the nearest one while moving); 0 for an empty list. */
    public int getCurrentItem() {
        int index = Math.round(totalScrollY / rowHeight());
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return l * h;
    }

    private float maxScroll() {
        return Math.max(0, items.size() - 1) * rowHeight();
    }

    private boolean atEnd() {
        return totalScrollY <= 0 || totalScrollY >= maxScroll();
    }

    private void scrollBy(float dy) {
        totalScrollY = (int) Math.max(0, Math.min(totalScrollY + dy, maxScroll()));
        invalidate();
    }

    /** Snaps to the nearest item on a timer (MTimer); settling sends message 3000. */
    private void smoothScroll() {
        cancelMotion();
        int offset = (int) (totalScrollY % rowHeight());
        timer = new Timer();
        timer.schedule(new MTimer(this, offset, timer), 0, 10);
    }

    private void cancelMotion() {
        removeCallbacks(flingStep);
        flinging = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelMotion();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestures.onTouchEvent(event);
        // A fling snaps by itself once it has slowed down.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            smoothScroll();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (VISIBLE_ITEMS * rowHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        int half = VISIBLE_ITEMS / 2;
        float centerTop = half * row;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + row, getWidth(), centerTop + row, linePaint);
        int first = (int) Math.floor(totalScrollY / row);
        float rest = totalScrollY - first * row;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = first + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float top = (half + i) * row - rest;
            boolean centred = Math.abs(top - centerTop) < row / 2;
            float baseline = top + row / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(items.get(index), getWidth() / 2F, baseline, centred ? centerPaint : outerPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelMotion();
        super.onDetachedFromWindow();
    }
}
