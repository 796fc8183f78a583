/* Stand-in for the ad SDK's live-room service interface (the SDK is not served); only what the app uses. */
package com.bytedance.android.live.base.api;

public interface IOuterLiveRoomService {
    Object callExpandMethod(String method, Object... args);
}
