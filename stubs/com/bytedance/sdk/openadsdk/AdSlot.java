// Stand-in for the TT (Pangle) ad network SDK class com.bytedance.sdk.openadsdk.AdSlot.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    /**
     * Fields are public here, while the SDK's AdSlot keeps its values private behind getters such
     * as getCodeId.
     */
    public String codeId;
    public boolean supportDeepLink;
    public int adCount = 1;
    public float expressViewWidth;
    public float expressViewHeight;
    public int downloadType;
    public int orientation;

    public static final class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            mSlot.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mSlot.adCount = adCount;
            return this;
        }

        /** Width and height in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.expressViewWidth = width;
            mSlot.expressViewHeight = height;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            mSlot.downloadType = downloadType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mSlot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
