// Stand-in for QMUI arch (not served here) with only what the app uses.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {
    private static Application application;

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application app) {
        application = app;
    }
}
