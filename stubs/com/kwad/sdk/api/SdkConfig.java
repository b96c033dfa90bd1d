// Stand-in for the KS (Kuaishou) ad network SDK class com.kwad.sdk.api.SdkConfig.
package com.kwad.sdk.api;

public final class SdkConfig {
    public String appId;
    public String appName;
    public String appKey;
    public String appWebKey;
    public String nightThemeStyleAssetsFileName;
    public boolean showNotification;
    public boolean debug;

    public static final class Builder {
        private final SdkConfig mConfig = new SdkConfig();

        public Builder appId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public Builder appKey(String appKey) {
            mConfig.appKey = appKey;
            return this;
        }

        public Builder appWebKey(String appWebKey) {
            mConfig.appWebKey = appWebKey;
            return this;
        }

        public Builder nightThemeStyleAssetsFileName(String fileName) {
            mConfig.nightThemeStyleAssetsFileName = fileName;
            return this;
        }

        public Builder showNotification(boolean show) {
            mConfig.showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            mConfig.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return mConfig;
        }
    }
}
