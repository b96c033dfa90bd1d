// Stand-in for the KS (Kuaishou) ad network SDK class com.kwad.sdk.api.KsVideoPlayConfig.
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    public boolean videoSoundEnable;
    public boolean showLandscape;

    public void setShowLandscape(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public static final class Builder {
        private final KsVideoPlayConfig mConfig = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            mConfig.videoSoundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return mConfig;
        }
    }
}
