/* Stand-in for the ad SDK's template annotation (the SDK is not served); only what the app uses. */
package com.adsdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AdTypes {
    int[] value();
}
