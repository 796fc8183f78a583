/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Entry point. {@link #start} succeeds unless no config was given or its app id is empty; callbacks
 * come on the main thread. The current config is kept ({@link #getAdConfig()}).
 */
public final class TTAdSdk {

    /** Reported by {@link #start} when {@link #init} was not called. */
    static final int ERROR_NOT_INITIALISED = 1000;
    /** Reported by {@link #start} when the app id is empty. */
    static final int ERROR_NO_APP_ID = 1001;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static volatile boolean ready;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        ready = false;
    }

    public static void start(Callback callback) {
        final TTAdConfig current = config;
        final int code;
        final String msg;
        if (current == null) {
            code = ERROR_NOT_INITIALISED;
            msg = "init was not called";
        } else if (TextUtils.isEmpty(current.getAppId())) {
            code = ERROR_NO_APP_ID;
            msg = "the app id is empty";
        } else {
            code = 0;
            msg = null;
        }
        ready = code == 0;
        if (callback == null) {
            return;
        }
        postToMain(() -> {
            if (code == 0) {
                callback.success();
            } else {
                callback.fail(code, msg);
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Replaces the data (the personalised-ads JSON) of the current config; with none yet, keeps this one. */
    public static void updateAdConfig(TTAdConfig update) {
        if (update == null) {
            return;
        }
        config = config == null ? update : config.withData(update.getData());
    }

    /** The config given to {@link #init}, with the data of the last {@link #updateAdConfig}; null before init. */
    public static TTAdConfig getAdConfig() {
        return config;
    }

    static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
