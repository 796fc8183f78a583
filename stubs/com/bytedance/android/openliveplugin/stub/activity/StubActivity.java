/* Stand-in for the ad SDK's live plug-in host activity (the SDK is not served); only what the app uses. */
package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;
import android.os.IBinder;

public class StubActivity {
    public static class SuperActivity {
        public Activity mTargetActivity;
        private IBinder mToken;
    }
}
