/*
 * Loads Photo albums and their Image rows for the current user. getList attaches every image of
 * each album newest first, and getOnlyPhoto returns the albums alone. getPhotoById loads one album
 * and sorts its images into PhotoDate buckets, one per distinct createTime value, each labelled in
 * MM月dd日 form. Each DbException is printed, and whatever was loaded before it is returned.
 */
package com.vellelor.app.utils.db;

import com.vellelor.app.model.Image;
import com.vellelor.app.model.Photo;
import com.vellelor.app.model.PhotoDate;
import com.vellelor.app.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class PhotoUtils {

    /**
     * 通过ID获取相册
     */
    public static Photo getPhotoById(long id) {
        DBUtils dbUtils = DBUtils.getInstance();
        Photo photo = dbUtils.selectById(Photo.class, id);

        if (photo != null) {

            try {
                // Grouping is by the exact createTime millis, so images saved at different moments
                // on the same day land in separate buckets that share one label.
                List<DbModel> createTimeList = dbUtils
                        .getDbManager()
                        .selector(Image.class)
                        .where("photoId", "=", photo.getId())
                        .orderBy("createTime", true)
                        .groupBy("createTime")
                        .findAll();
                // An album with no images is returned without calling setDateList.
                if (createTimeList != null && createTimeList.size() > 0) {
                    List<PhotoDate> dataList = new ArrayList<PhotoDate>();
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                    for (int j = 0; j < createTimeList.size(); j++) {
                        // getLong returns 0 when the column is null.
                        long ct = createTimeList.get(j).getLong("createTime", 0);
                        PhotoDate date = new PhotoDate();
                        date.setDate(sdf.format(new Date(ct)));
                        List<Image> images = dbUtils.getDbManager()
                                .selector(Image.class)
                                .where("photoId", "=", id)
                                .and("createTime", "=", ct)
                                .findAll();
                        date.setImageList(images);

                        dataList.add(date);
                    }
                    photo.setDateList(dataList);
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return photo;
    }

    /**
     * 返回相册列表
     */
    public static List<Photo> getList() {
        DBUtils dbUtils = DBUtils.getInstance();
        List<Photo> dataList = null;
        try {
            dataList = dbUtils
                    .getDbManager()
                    .selector(Photo.class)
                    .where("userId", "=", User.getInstance().getId())
                    .orderBy("createTime", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (dataList == null) {
            dataList = new ArrayList<Photo>();
        }

        for (int i = 0; i < dataList.size(); i++) {
            Photo photo = dataList.get(i);
            try {
                // One query per album; a failed query leaves that album's images unset, and the
                // loop moves on to the next album.
                List<Image> images = dbUtils
                        .getDbManager()
                        .selector(Image.class)
                        .where("photoId", "=", photo.getId())
                        .orderBy("createTime", true)
                        .findAll();

                photo.setImageList(images);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }

        return dataList;
    }

    /**
     * 获取相册列表，不加载照片
     */
    public static List<Photo> getOnlyPhoto() {
        DBUtils dbUtils = DBUtils.getInstance();
        List<Photo> dataList = null;
        try {
            dataList = dbUtils
                    .getDbManager()
                    .selector(Photo.class)
                    .where("userId", "=", User.getInstance().getId())
                    .orderBy("createTime", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (dataList == null) {
            dataList = new ArrayList<Photo>();
        }
        return dataList;
    }


}
