package com.vellelor.app.model;

import android.graphics.Bitmap;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 相册照片表
 */
@Table(name = "image")
public class Image {

    @Column(name = "id", autoGen = true, isId = true)
    private long id;
    @Column(name = "image")
    private String image;
    @Column(name = "date")
    private String date;
    @Column(name = "createTime")
    private long createTime;
    /**
     * photoId refers to a Photo row by that row's long id, and Photo's imageList collects these
     * entries.
     */
    @Column(name = "photoId")
    private long photoId;
    @Column(name = "desc")
    private String desc;
    private Bitmap bitmap;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
