// Stand-in for the KS (Kuaishou) ad network SDK class com.kwad.sdk.api.KsAdVideoPlayConfig.
package com.kwad.sdk.api;

/**
 * Only holds both flags; feed ads in this stub play no video.
 */
public final class KsAdVideoPlayConfig {
    public boolean videoSoundEnable;
    public boolean dataFlowAutoStart;

    public static final class Builder {
        private final KsAdVideoPlayConfig mConfig = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            mConfig.videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            mConfig.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return mConfig;
        }
    }
}
