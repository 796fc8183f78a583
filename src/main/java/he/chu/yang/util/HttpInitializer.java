/*
 * Configures the app-wide RxHttp client once at startup: an OkHttp client with cookies persisted
 * under the external cache directory and 10-second connect, read and write timeouts, debug
 * logging, and a disk response cache that is read when a network request fails.
 */
package he.chu.yang.util;

import android.app.Application;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void initRxHttp(Application application) {
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // 100 * 1000 is 100,000, passed as the cache size limit.
        final long cacheValue = 100 * 1000;
        final String CACHE_NAME = "RxHttpCache";

        OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(
                new CookieStore(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(okHttpClient);

        RxHttp.setDebug(true, true);
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), CACHE_NAME), cacheValue, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);//配置全局缓存路径、缓存大小、请求失败备用策略
        // Leaves the time parameter out of cache keys, so requests differing only in it share one
        // cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
