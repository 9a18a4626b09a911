/*
 * Groups Image objects under one date string, with plain getters and setters and no table mapping.
 * Photo keeps a list of these in dateList.
 */
package com.vellelor.app.model;

import java.util.List;

/**
 * 相册按日期分组
 */
public class PhotoDate {

    private String date;
    private List<Image> imageList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }
}
