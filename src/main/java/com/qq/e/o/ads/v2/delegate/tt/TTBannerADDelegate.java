/*
 * Loads and shows a TT express banner ad inside a caller-supplied container. The constructor
 * starts the work: handleAdInfo checks the source type, then handleAdParams checks the placement
 * and ids and reports the request. It then posts SDK setup and loadBannerAd to the main thread.
 * The SDK answers through onNativeExpressAdLoad, which keeps the first ad, or onError. showAD then
 * renders that ad and binds the dislike and interaction listeners, and a successful render puts
 * the view into the container. Every callback first checks isAdDestroy and mActivity, so events
 * after destroy are dropped.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.util.List;

/**
 * @desc：TT Banner广告代理类
 */
public class TTBannerADDelegate extends BaseBannerADDelegate implements IBannerAD, TTAdNative.NativeExpressAdListener {
    /**
     * Null until onNativeExpressAdLoad delivers an ad; showAD does nothing while it is null.
     */
    public TTNativeExpressAd mTTAd;
    public TTAdNative mTTAdNative;
    /**
     * Passed as the accepted height, next to the full screen width in dp, for every load.
     */
    public final int mAdHeight;

    public String mOrderId;

    public TTBannerADDelegate(AdSlot2 adInfo, String appPosId, int placementId, int adIndex, int adHeight, String orderId, Activity context, ViewGroup container, BannerADListener adListener, int sdt) {
        super(adInfo, appPosId, adIndex, context, container, adListener, sdt);
        this.mAdHeight = adHeight;
        handleAdInfo(adInfo, placementId, orderId);
    }

    /**
     * 解析adInfo广告信息
     */
    private void handleAdInfo(AdSlot2 adInfo, int placementId, String orderId) {
        // Only source type 3 is handled here; anything else is reported as a request error and
        // nothing loads.
        if (adInfo.getSdt() != 3) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo TT banner AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, placementId, orderId);
    }

    /**
     * 解析TT广告参数
     */
    private void handleAdParams(AdSlot2 adInfo, int placementId, String orderId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }

        // Only placement id 1 is accepted, the same value passed with every report call in this
        // class.
        if (placementId != 1) {
            handleAdReqError();
            return;
        }

        mOrderId = orderId;
        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        // Both the app id and the position id are required, one for the SDK init and one for the
        // slot.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        // The request is reported on the calling thread before the SDK work is posted to the main
        // thread.
        adReq(mActivity.getApplicationContext(), mAppPosId, 3, 1, mOrderId);
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Initializes the SDK on first use with this ad's app id; later delegates reuse
                // the same manager.
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId);
                mTTAdNative = ttAdManager.createAdNative(mActivity);
                loadBannerAd(posId);
            }
        });
    }

    private void loadBannerAd(String codeId) {
        // For example, a 360dp-wide screen with mAdHeight 60 asks for a 360 by 60 express view.
        float expressViewWidth = DisplayUtil.getScreenWidthDp(mActivity);
        ILog.e("tt banner expressViewWidth:" + expressViewWidth);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, mAdHeight)
                .setDownloadType(TTAdManagerHolder.getDownloadType())
                .build();
        // Results come back to this object's onNativeExpressAdLoad or onError.
        mTTAdNative.loadBannerExpressAd(adSlot, this);
    }

    /**
     * 监听广告事件
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (!isAdDestroy && mActivity != null) {
                    if (mADListener != null) {
                        mADListener.onADClicked();
                    }
                    // The click is reported after the listener is told, using the order id saved
                    // in handleAdParams.
                    adClick(mActivity.getApplicationContext(), mAppPosId, 3, 1, mOrderId);
                }
            }

            @Override
            public void onAdDismiss() {
                if (!isAdDestroy && mActivity != null) {
                    if (mADListener != null) {
                        mADListener.onADClosed();
                    }
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (!isAdDestroy && mActivity != null) {
                    adShow(mActivity.getApplicationContext(), mAppPosId, 3, 1, mOrderId);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (!isAdDestroy && mActivity != null) {
                    if (mADListener != null) {
                        mADListener.onFailed(mAdIndex, new AdError(code, msg));
                    }
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (!isAdDestroy && mActivity != null) {
                    ILog.i("tt banner ad onRender success");
                    ILog.i("width : " + width + " | height : " + height);

                    if (mAdContainer != null) {
                        // Clears earlier content so the container holds only the newly rendered
                        // banner.
                        mAdContainer.removeAllViews();
                        mAdContainer.addView(view);
                    }
                }
            }
        });
    }

    /**
     * 设置不喜欢回调
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Choosing a dislike reason empties the container and reports the ad as closed; showing or
        // cancelling the dialog does nothing.
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                }

                /**
                 * 用户选择不喜欢原因后，移除广告展示
                 */
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the SDK ad but keeps the reference; mTTAdNative is just dropped.
        if (mTTAd != null) {
            mTTAd.destroy();
        }

        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    /**
     * Loading already starts in the constructor, so this is empty.
     */
    @Override
    public void loadAD() {

    }

    @Override
    public void showAD() {
        if (isAdDestroy || mActivity == null) {
            return;
        }

        // The render result arrives through the interaction listener bound just after; the view is
        // added only on success.
        if (mTTAd != null) {
            mTTAd.render();
            bindDislike(mTTAd, false);
            bindAdListener(mTTAd);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (!isAdDestroy && mActivity != null) {
            // The numeric SDK code is sent as a string, for example 40001 becomes "40001".
            adError(mActivity.getApplicationContext(), mAppPosId, 3, 1, mOrderId, code + "");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(code, msg));
            }
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // A null or empty list means no fill, which is reported as a request error.
        if (ads == null || ads.size() == 0) {
            onError(AD_REQ_ERROR, AD_REQ_ERROR_MSG);
            return;
        }
        // Only the first ad is used; the carousel interval is 30 * 1000 = 30000 ms.
        mTTAd = ads.get(0);
        mTTAd.setSlideIntervalTime(30 * 1000);
        // Success and presentation are reported on load, before showAD renders anything.
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
            mADListener.onADPresent();
            mADListener.onADPresentLP(3, "0");
        }
    }
}
