/*
 * Reads the current user's Notebook rows, matched on accountId and newest first by createTime.
 * getXiaojiList takes type "1" and getChangwenList takes type "2". A query failure is printed and
 * gives an empty list. Only getXiaojiList then attaches each notebook's NotebookImage rows,
 * matched on bookId, which costs one extra query per notebook; getChangwenList returns notebooks
 * without images.
 */
package com.vellelor.app.utils.db;

import com.vellelor.app.model.Notebook;
import com.vellelor.app.model.NotebookImage;
import com.vellelor.app.model.User;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

public class NotebookUtils {
    /**
     * 获取我的小记
     */
    public static List<Notebook> getXiaojiList() {
        DBUtils dbUtils = DBUtils.getInstance();
        List<Notebook> dataList = null;
        try {
            dataList = dbUtils
                    .getDbManager()
                    .selector(Notebook.class)
                    .where(WhereBuilder.b("accountId", "=", User.getInstance().getId()).and("type", "=", "1"))
                    .orderBy("createTime", true)
                    .findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataList == null) {
            dataList = new ArrayList<Notebook>();
        }

        for (int i = 0; i < dataList.size(); i++) {
            Notebook notebook = dataList.get(i);
            // DBUtils.selector never returns null, so a notebook without images gets an empty
            // list.
            notebook.setImageList(dbUtils.selector(NotebookImage.class, "bookId", "=", notebook.getId()));
        }

        return dataList;
    }

    /**
     * 获取我的畅文
     */
    public static List<Notebook> getChangwenList() {
        DBUtils dbUtils = DBUtils.getInstance();
        List<Notebook> dataList = null;
        try {
            dataList = dbUtils
                    .getDbManager()
                    .selector(Notebook.class)
                    .where(WhereBuilder.b("accountId", "=", User.getInstance().getId()).and("type", "=", "2"))
                    .orderBy("createTime", true)
                    .findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataList == null) {
            dataList = new ArrayList<Notebook>();
        }
        return dataList;
    }
}
