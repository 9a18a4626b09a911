package com.vellelor.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 步数表
 */
@Table(name = "step")
public class Step {

    @Column(name = "id", autoGen = true, isId = true)
    private long id;
    /**
     * Together with date, this picks the single row StepActivity reads and updates for a user's
     * day.
     */
    @Column(name = "userId")
    private int userId;
    /**
     * Must be written in the same pattern StepActivity uses for today, or rows are not found
     * again.
     */
    @Column(name = "date")
    private String date;
    /**
     * Today's total so far. It is overwritten on every change, not added to.
     */
    @Column(name = "step")
    private int step;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
