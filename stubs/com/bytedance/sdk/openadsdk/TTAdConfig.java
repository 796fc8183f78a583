/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

/** The SDK settings. The stand-in reads the app id and keeps the data; the other settings have no effect. */
public final class TTAdConfig {

    private final String appId;
    private final String data;

    private TTAdConfig(String appId, String data) {
        this.appId = appId;
        this.data = data;
    }

    public String getAppId() {
        return appId;
    }

    /** The data string as given (the app passes its personalised-ads JSON). */
    public String getData() {
        return data;
    }

    TTAdConfig withData(String newData) {
        return new TTAdConfig(appId, newData);
    }

    public static class Builder {
        private String appId;
        private String data;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId, data);
        }
    }
}
