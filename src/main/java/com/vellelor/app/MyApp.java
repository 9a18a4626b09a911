/*
 * Application subclass that keeps itself in a static field. At startup it initialises xUtils and
 * LeanCloud from string resources, and it hands out the xUtils database named mydb.db.
 */
package com.vellelor.app;

import android.app.Application;

import cn.leancloud.LeanCloud;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyApp extends Application {

    public static MyApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        x.Ext.init(this);
        LeanCloud.initialize(this, getString(R.string.appid), getString(R.string.appkey), getString(R.string.serverUrl));
    }

    /**
     * Builds a fresh config on every call and returns null if xUtils throws DbException, so
     * callers must handle a null result.
     */
    public DbManager getDbManager() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("mydb.db");
        try {
            return x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

}
