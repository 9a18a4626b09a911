/*
 * Wraps the application's xUtils DbManager in methods that catch exceptions, print the stack trace
 * and signal failure through the return value instead of throwing. save, delete and deleteAll
 * return false on failure, and the list queries return an empty list rather than null. selectById
 * returns null when nothing matches, and selectFirst falls back to a new instance. update catches
 * only DbException, so other runtime exceptions from it still propagate. getInstance builds a new
 * wrapper on every call, and each wrapper reads MyApp.app.getDbManager() when it is built, so
 * MyApp.app must already be set.
 */
package com.vellelor.app.utils.db;

import com.vellelor.app.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 数据库工具类
 */
public class DBUtils {

    private DbManager dbManager;

    private DBUtils() {
        dbManager = MyApp.app.getDbManager();
    }

    public static DBUtils getInstance() {
        return new DBUtils();
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    public boolean save(Object object) {
        try {
            dbManager.save(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean delete(Object object) {
        try {
            dbManager.delete(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteAll(Class<?> clz) {
        try {
            // Passing a Class rather than an entity makes DbManager delete every row of that
            // entity's table.
            dbManager.delete(clz);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public <T> T selectById(Class<T> clz, Object id) {
        T t = null;
        try {
            // Matches on a column literally named "id"; a failed query or no match both leave t
            // null.
            t = dbManager.selector(clz).where("id", "=", id).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public <T> List<T> getAllData(Class<T> clz) {
        List<T> dataList = null;
        try {
            dataList = dbManager.findAll(clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query leaves dataList null; the empty list lets callers iterate without a null
        // check.
        if (dataList == null) {
            dataList = new ArrayList<T>();
        }
        return dataList;
    }

    public <T> List<T> selector(Class<T> clz, String whereKey, String express, Object value) {
        List<T> dataList = null;
        try {
            dataList = dbManager.selector(clz).where(whereKey, express, value).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataList == null) {
            dataList = new ArrayList<T>();
        }
        return dataList;
    }


    /**
     * 查询第一条数据，查不到时返回新建的空对象
     */
    public <T> T selectFirst(Class<T> clz, String whereKey, String express, Object value) {
        T singleData = null;
        try {
            singleData = dbManager.selector(clz).where(whereKey, express, value).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If clz has no accessible no-argument constructor, newInstance fails too and null is
        // still returned.
        if (singleData == null) {
            try {
                singleData = clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return singleData;
    }

    public boolean update(Object object) {
        boolean result = true;
        try {
            dbManager.update(object);
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
