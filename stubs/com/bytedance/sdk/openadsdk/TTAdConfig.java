// Stand-in for the TT (Pangle) ad network SDK class com.bytedance.sdk.openadsdk.TTAdConfig.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public String appId;
    public String appName;
    public boolean useTextureView;
    public int titleBarTheme;
    public boolean allowShowNotify;
    public boolean debug;
    public boolean supportMultiProcess;
    public boolean needClearTaskReset;
    public int[] directDownloadNetworkType = new int[0];

    public void setDirectDownloadNetworkType(int... networkTypes) {
        directDownloadNetworkType = networkTypes;
    }

    public static final class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            mConfig.useTextureView = use;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            mConfig.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            mConfig.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            mConfig.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            mConfig.supportMultiProcess = support;
            return this;
        }

        public Builder needClearTaskReset() {
            mConfig.needClearTaskReset = true;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
