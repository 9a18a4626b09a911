// Stand-in for cn.leancloud.LeanCloud from LeanCloud's storage-android artifact (not served by any
// registry here): the Android entry point MyApp calls. It sets what the Android SDK would (callbacks
// on the main thread, cache folders under the app's files dir) and hands on to the served
// storage-core's cn.leancloud.core.LeanCloud.
package cn.leancloud;

import android.content.Context;

import cn.leancloud.cache.InMemorySetting;
import cn.leancloud.core.AppConfiguration;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LeanCloud extends cn.leancloud.core.LeanCloud {

    public static void initialize(Context context, String appId, String appKey, String serverUrl) {
        // Observers get onNext/onError on the main thread, so they may touch views.
        AppConfiguration.config(true, AndroidSchedulers::mainThread);
        String dir = context.getFilesDir().getAbsolutePath() + "/leancloud/";
        AppConfiguration.configCacheSettings(dir + "persist/", dir + "doc/", dir + "file/",
                dir + "query/", dir + "cmd/", dir + "analytics/", new InMemorySetting());
        cn.leancloud.core.LeanCloud.initialize(appId, appKey, serverUrl);
    }
}
