// A class-slot picker modelled on the MyPicker library's DatePickerDialog: a bottom dialog with three
// LoopView wheels, week (Zhou) -> day (Week) -> slot (Score, "startTime~endTime"). Confirm hands
// back a display label and the Score object itself from the course's lists.
package com.vellelor.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.liangmutian.mypicker.LoopView;
import com.vellelor.app.model.Score;
import com.vellelor.app.model.Week;
import com.vellelor.app.model.Zhou;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances are made only through Builder, whose create lays out the button bar and places the
 * three wheels that the constructor makes.
 */
public class ScoreDialog extends Dialog {

    /**
     * onCancel is reported for the Cancel button or back key, and also for a confirm when the
     * chosen day has no slots.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String label, Score score);

        void onCancel();
    }

    private final List<Zhou> zhous;
    private final LoopView zhouWheel;
    private final LoopView weekWheel;
    private final LoopView scoreWheel;

    private ScoreDialog(Context context, List<Zhou> zhous) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A null list becomes an empty one, so weeks and scores need only an isEmpty check.
        this.zhous = zhous == null ? Collections.<Zhou>emptyList() : zhous;
        zhouWheel = new LoopView(context);
        weekWheel = new LoopView(context);
        scoreWheel = new LoopView(context);
        List<String> labels = new ArrayList<>();
        for (Zhou zhou : this.zhous) {
            labels.add(zhou.getName() + "(" + zhou.getMonth() + ")");
        }
        zhouWheel.setArrayList(labels);
        // The wheels are filled once here, so the day and slot wheels are not empty before the
        // user scrolls.
        updateWeeks();
        // The listeners chain the refresh: a new week rebuilds the days and slots, and a new day
        // rebuilds only the slots.
        zhouWheel.setListener(item -> updateWeeks());
        weekWheel.setListener(item -> updateScores());
    }

    private List<Week> weeks() {
        // A missing day list counts as no days, which leaves the day and slot wheels empty.
        if (zhous.isEmpty() || zhous.get(zhouWheel.getCurrentItem()).getWeekList() == null) {
            return Collections.emptyList();
        }
        return zhous.get(zhouWheel.getCurrentItem()).getWeekList();
    }

    private List<Score> scores() {
        List<Week> weeks = weeks();
        // The same rule applies one level down: no days, or a day with a null score list, gives no
        // slots.
        if (weeks.isEmpty() || weeks.get(weekWheel.getCurrentItem()).getScoreList() == null) {
            return Collections.emptyList();
        }
        return weeks.get(weekWheel.getCurrentItem()).getScoreList();
    }

    /** Refills the day wheel for the chosen week (keeping the day's index), then the slot wheel. */
    private void updateWeeks() {
        List<String> labels = new ArrayList<>();
        for (Week week : weeks()) {
            labels.add("周" + week.getName() + " " + week.getDay() + "日");
        }
        weekWheel.setArrayList(labels);
        updateScores();
    }

    private void updateScores() {
        List<String> labels = new ArrayList<>();
        for (Score score : scores()) {
            labels.add(slot(score));
        }
        scoreWheel.setArrayList(labels);
    }

    /**
     * Builds the slot label; for example, start 08:00 and end 09:40 give 08:00~09:40.
     */
    private static String slot(Score score) {
        return score.getStartTime() + "~" + score.getEndTime();
    }

    private void confirm(OnDateSelectedListener listener) {
        // dismiss, unlike cancel, does not fire the cancel listener set in Builder.create, so a
        // confirm does not also report onCancel through it.
        dismiss();
        // Rebuilds the day and slot lists from the current week and day before reading, so the
        // lists match the wheel positions used below.
        updateWeeks(); // in case a wheel is still settling
        List<Score> scores = scores();
        if (listener == null) {
            return;
        }
        // Empty here covers no weeks, a week without days and a day without slots alike.
        if (scores.isEmpty()) {
            // The course has no slots (scoreNum 0): nothing to pick.
            listener.onCancel();
            return;
        }
        Score score = scores.get(scoreWheel.getCurrentItem());
        Zhou zhou = zhous.get(zhouWheel.getCurrentItem());
        Week week = weeks().get(weekWheel.getCurrentItem());
        // The label joins the week name, the day name and the slot; for example, week A, day 一 and
        // 08:00~09:40 give "A 周一 08:00~09:40".
        listener.onDateSelected(zhou.getName() + " 周" + week.getName() + " " + slot(score), score);
    }

    private static TextView button(Context context, String text, View.OnClickListener click) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF1E88E5);
        // 14dp of padding, truncated rather than rounded: 38.5 becomes 38px at density 2.75.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(click);
        return button;
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private List<Zhou> zhous;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setZhous(List<Zhou> zhous) {
            this.zhous = zhous;
            return this;
        }

        public ScoreDialog create() {
            final ScoreDialog dialog = new ScoreDialog(context, zhous);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            // cancel goes through the OnCancelListener set below, which reports onCancel.
            bar.addView(button(context, "取消", v -> dialog.cancel()));
            // A zero-width spacer with weight 1 takes the free width and pushes the confirm button
            // to the right edge.
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(button(context, "确定", v -> dialog.confirm(listener)));
            root.addView(bar);
            LinearLayout row = new LinearLayout(context);
            // Width 0 with weight 1 gives each of the three wheels an equal third of the row.
            for (View wheel : new View[]{dialog.zhouWheel, dialog.weekWheel, dialog.scoreWheel}) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(row);
            dialog.setContentView(root);
            // The window is set up after setContentView: the dialog fills the screen width and
            // sits at the bottom on a white background.
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // This listener covers both the Cancel button and the back key, since each of them
            // cancels the dialog.
            dialog.setOnCancelListener(d -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            return dialog;
        }
    }
}
