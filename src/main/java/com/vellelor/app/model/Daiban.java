/*
 * Maps one row of the xUtils table daiban, and can also be passed between components as a
 * Parcelable. The database columns and the parcel carry the same nine fields, and the Parcel
 * constructor reads them in exactly the order writeToParcel writes them. Start and end times are
 * kept as strings, while createTime and finishTime are longs.
 */
package com.vellelor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 待办表
 */
@Table(name = "daiban")
public class Daiban implements Parcelable {

    @Column(name = "id", autoGen = true, isId = true)
    private long id;
    @Column(name = "userId")
    private int userId;
    @Column(name = "title")
    private String title;
    @Column(name = "desc")
    private String desc;
    @Column(name = "startTime")
    private String startTime;
    @Column(name = "endTime")
    private String endTime;
    @Column(name = "type")
    private String type;
    @Column(name = "createTime")
    private long createTime;
    @Column(name = "finishTime")
    private long finishTime;
    private int size;

    public Daiban() {
    }

    /**
     * Reads fields by position: each read must match the type and place of the matching write in
     * writeToParcel, or every later field gets the wrong value.
     */
    protected Daiban(Parcel in) {
        id = in.readLong();
        userId = in.readInt();
        title = in.readString();
        desc = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        type = in.readString();
        createTime = in.readLong();
        finishTime = in.readLong();
    }

    /**
     * Lets Android rebuild single Daiban objects and arrays of them from a parcel, for example
     * from Intent extras.
     */
    public static final Creator<Daiban> CREATOR = new Creator<Daiban>() {
        @Override
        public Daiban createFromParcel(Parcel in) {
            return new Daiban(in);
        }

        @Override
        public Daiban[] newArray(int size) {
            return new Daiban[size];
        }
    };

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored. id is included, so the rebuilt object still carries its database key.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(userId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(type);
        dest.writeLong(createTime);
        dest.writeLong(finishTime);
    }
}
