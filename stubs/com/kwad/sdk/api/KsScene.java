// Stand-in for the KS (Kuaishou) ad network SDK class com.kwad.sdk.api.KsScene.
package com.kwad.sdk.api;

public final class KsScene {
    public final long posId;
    public int screenOrientation;
    public boolean needShowMiniWindow;
    public int width;
    public int adNum = 1;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static final class Builder {
        private final KsScene mScene;

        public Builder(long posId) {
            mScene = new KsScene(posId);
        }

        public Builder screenOrientation(int orientation) {
            mScene.screenOrientation = orientation;
            return this;
        }

        public Builder needShowMiniWindow(boolean show) {
            mScene.needShowMiniWindow = show;
            return this;
        }

        public Builder width(int width) {
            mScene.width = width;
            return this;
        }

        public Builder adNum(int adNum) {
            mScene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return mScene;
        }
    }
}
