/* Stand-in for the ad SDK's ad data (the SDK is not served); only what the app uses. */
package com.adsdk.model;

public class AdData {
}
