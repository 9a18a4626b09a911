package com.vellelor.app.model;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 相册表
 */
@Table(name = "photo")
public class Photo {

    @Column(name = "id", autoGen = true, isId = true)
    private long id;
    @Column(name = "name")
    private String name;
    @Column(name = "desc")
    private String desc;
    @Column(name = "userId")
    private int userId;
    @Column(name = "createTime")
    private long createTime;
    /**
     * Not stored; Image rows link to this row through their photoId column.
     */
    private List<Image> imageList;
    /**
     * Not stored; each PhotoDate pairs one date string with its list of images.
     */
    private List<PhotoDate> dateList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public List<PhotoDate> getDateList() {
        return dateList;
    }

    public void setDateList(List<PhotoDate> dateList) {
        this.dateList = dateList;
    }
}
