/* Stand-in for the ad SDK's live plug-in helper (the SDK is not served): no live plug-in is loaded. */
package com.bytedance.android.openliveplugin;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;

public class LivePluginHelper {
    static IOuterLiveRoomService liveRoomService;

    public static IOuterLiveRoomService getLiveRoomService() {
        return liveRoomService;
    }
}
