/*
 * xUtils entity for the kecheng table that is also Parcelable, so instances can travel in Intents
 * or Bundles. Column fields are both stored and parcelled. zhouList has neither a column nor a
 * parcel slot, so it exists only on the in-memory object.
 */
package com.vellelor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 课表model
 */
@Table(name = "kecheng")
public class KeCheng implements Parcelable {

    /**
     * autoGen is false, so the id must be set before the row is saved; the database does not
     * generate it.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private long id;
    @Column(name = "userId")
    private int userId;
    @Column(name = "weekNum")
    private int weekNum;
    @Column(name = "startDate")
    private String startDate;
    @Column(name = "endDate")
    private String endDate;
    @Column(name = "kebiao")
    private String kebiao;
    @Column(name = "school")
    private String school;
    @Column(name = "weeks")
    private String weeks;
    @Column(name = "scoreNum")
    private int scoreNum;

    /**
     * Declared explicitly because the Parcel constructor would otherwise remove Java's default
     * no-arg constructor.
     */
    public KeCheng() {
    }

    public List<Zhou> getZhouList() {
        return zhouList;
    }

    public void setZhouList(List<Zhou> zhouList) {
        this.zhouList = zhouList;
    }

    private List<Zhou> zhouList;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, userId, kebiao, school,
     * weekNum, startDate, endDate, weeks, scoreNum. This is not the declaration order, and any
     * change must be made on both sides.
     */
    protected KeCheng(Parcel in) {
        id = in.readLong();
        userId = in.readInt();
        kebiao = in.readString();
        school = in.readString();
        weekNum = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
        weeks = in.readString();
        scoreNum = in.readInt();
    }

    /**
     * Android unparcels through this public static CREATOR field; newArray only allocates an empty
     * array.
     */
    public static final Creator<KeCheng> CREATOR = new Creator<KeCheng>() {
        @Override
        public KeCheng createFromParcel(Parcel in) {
            return new KeCheng(in);
        }

        @Override
        public KeCheng[] newArray(int size) {
            return new KeCheng[size];
        }
    };

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public int getScoreNum() {
        return scoreNum;
    }

    public void setScoreNum(int scoreNum) {
        this.scoreNum = scoreNum;
    }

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

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getKebiao() {
        return kebiao;
    }

    public void setKebiao(String kebiao) {
        this.kebiao = kebiao;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep in step with the Parcel constructor; a mismatch shifts every later read.
        dest.writeLong(id);
        dest.writeInt(userId);
        dest.writeString(kebiao);
        dest.writeString(school);
        dest.writeInt(weekNum);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(weeks);
        dest.writeInt(scoreNum);
    }
}
