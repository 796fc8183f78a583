/* Stand-in for the ad SDK's template provider (the SDK is not served); only what the app uses. */
package com.adsdk.provider;

import com.adsdk.model.AdData;

public abstract class TemplateProvider {
    public abstract String renderTemplate(AdData source, int type, int id);
}
