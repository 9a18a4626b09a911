/*
 * Maps one row of the xUtils table notebook, keyed by a string id, with the owner's accountId,
 * createTime, type, title, content, faceType and an image string. Four more fields exist only in
 * memory: month and time strings, a list of NotebookImage rows and a list of Bitmaps. The database
 * does not fill these when a row is loaded. NotebookImage rows point back to a note through their
 * bookId.
 */
package com.vellelor.app.model;

import android.graphics.Bitmap;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 笔记表
 */
@Table(name = "notebook")
public class Notebook {

    /**
     * autoGen = false means the database makes no key, so id must be set before saving. Saving two
     * notes with the same id collides on the primary key.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    /**
     * The owner key is called accountId here, not userId as in the other tables.
     */
    @Column(name = "accountId")
    private int accountId;
    @Column(name = "createTime")
    private long createTime;
    @Column(name = "type")
    private String type;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    @Column(name = "faceType")
    private String faceType;
    @Column(name = "image")
    private String image;
    private String month;
    private String time;
    /**
     * Not a column. To fill it, load the NotebookImage rows whose bookId equals this note's id.
     */
    private List<NotebookImage> imageList;
    private List<Bitmap> bitmapList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaceType() {
        return faceType;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<NotebookImage> getImageList() {
        return imageList;
    }

    public void setImageList(List<NotebookImage> imageList) {
        this.imageList = imageList;
    }

    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public void setBitmapList(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
    }
}
