// Stand-in for the Umeng analytics SDK (not served here) with only what the app uses; it records nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
