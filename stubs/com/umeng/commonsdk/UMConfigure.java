// Stand-in for the Umeng analytics SDK (not served here) with only what the app uses; it sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "analytics stand-in: init for channel " + channel + ", nothing is reported");
    }
}
