/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
