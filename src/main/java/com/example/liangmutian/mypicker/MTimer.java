/*
 * Timer task that eases a scroll to rest. On its first run it fixes a signed distance from
 * startOffset. Each run then moves loopView.totalScrollY by about a tenth of what is left and
 * posts message 1000 to the view's handler. When no distance is left it cancels its Timer and
 * posts 3000. remaining starts at Integer.MAX_VALUE to mark that the distance has not been
 * computed yet.
 */
package com.example.liangmutian.mypicker;

import java.util.Timer;
import java.util.TimerTask;

final class MTimer extends TimerTask {

    final LoopView loopView;
    final int startOffset;
    final Timer timer;

    int remaining;
    int step;

    MTimer(LoopView loopView, int offset, Timer timer) {
        this.loopView = loopView;
        this.startOffset = offset;
        this.timer = timer;
        this.remaining = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        // On the first run, work out the distance left to snap to the nearest item
        if (this.remaining == Integer.MAX_VALUE) {
            if (this.startOffset < 0) {
                // Past half of loopView.l times loopView.h the target flips to the far side.
                // Example with that product at 40: offset 30 gives 10, offset 10 gives -10, and
                // offset -30 gives -10.
                if (-this.startOffset > this.loopView.l * this.loopView.h / 2.0F) {
                    this.remaining = (int) (-this.loopView.l * this.loopView.h - this.startOffset);
                } else {
                    this.remaining = -this.startOffset;
                }
            } else if (this.startOffset > this.loopView.l * this.loopView.h / 2.0F) {
                this.remaining = (int) (this.loopView.l * this.loopView.h - this.startOffset);
            } else {
                this.remaining = -this.startOffset;
            }
        }
        // The step is a tenth truncated toward zero, forced to ±1 when that truncates to 0. Its
        // size never exceeds remaining, so remaining lands exactly on 0 without overshoot.
        // Example: 25 moves 2, then 23 moves 2.
        this.step = (int) (this.remaining * 0.1F);
        if (this.step == 0) {
            if (this.remaining < 0) {
                this.step = -1;
            } else {
                this.step = 1;
            }
        }
        // This check comes after the step is computed, so a zero distance, including a startOffset
        // of 0, stops at once without moving.
        if (Math.abs(this.remaining) <= 0) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(3000);
            return;
        }
        this.loopView.totalScrollY = this.loopView.totalScrollY + this.step;
        this.loopView.handler.sendEmptyMessage(1000);
        this.remaining -= this.step;
    }
}
