/*
 * Requests, holds and plays one KsAdSDK full-screen video ad for an ad slot, passing its lifecycle
 * events to a FullscreenVideoADListener and to the base class's report calls, all tagged 16 and 7.
 * The constructor checks the slot, reports a request, and posts SDK init plus a load that matches
 * the screen orientation to the main thread. The SDK answers through onError or
 * onFullScreenVideoAdLoad. onFullScreenVideoAdLoad keeps the first ad, builds a muted play config,
 * signals success and caching, and attaches an interaction listener. showAD plays the stored ad;
 * the load and interaction callbacks do nothing once the delegate is destroyed or has no activity.
 */
package com.qq.e.o.ads.v2.delegate.ks;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.util.List;

public class KSFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD, KsLoadManager.FullScreenVideoAdListener {
    /**
     * Built when an ad loads, with sound off; showAD may switch it to landscape before playing.
     */
    public KsVideoPlayConfig videoPlayConfig;
    public KsFullScreenVideoAd mFullScreenVideoAd;
    /**
     * Screen orientation captured when the load is posted; showAD reuses it, so a rotation between
     * load and show does not change the playback orientation.
     */
    public int orientation;

    public KSFullscreenVideoADDelegate(AdSlot2 adInfo, String appPosId, int sdt, int adCount, String orderId, Activity activity, FullscreenVideoADListener listener, int index) {
        super(activity, appPosId, adInfo, adCount, orderId, listener, index);
        handleAdInfo(adInfo, sdt);
    }

    private void handleAdInfo(AdSlot2 adInfo, int sdt) {
        // The slot's own getSdt() must be 16, and handleAdParams then requires the sdt argument to
        // be 7; a mismatch at either check ends in handleAdReqError.
        if (adInfo.getSdt() != 16) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo KS fullscreen video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, sdt);
    }

    private void handleAdParams(AdSlot2 adInfo, int sdt) {
        if (isAdDestroy) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (sdt != 7) {
            handleAdReqError();
            return;
        }
        String appId = adInfo.getAi();
        String adpi = adInfo.getAdpi();
        // Both the app id and the ad position id are required; if either is null or empty, the
        // method ends in handleAdReqError before any request is reported.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adpi)) {
            handleAdReqError();
            return;
        }
        // The request is reported before loading starts, so it is counted even if the SDK later
        // answers with onError.
        adReq(mActivity.getApplicationContext(), mAppPosId, 16, 7, mOrderId);
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                //建议将sdk初始化提前到Application里面统一初始化
                KSADManager.getInstance(mActivity, appId);
                Configuration mConfiguration = mActivity.getResources().getConfiguration(); //获取设置的配置信息
                orientation = mConfiguration.orientation; //获取屏幕方向
                // Orientation maps to the scene value: landscape gives 2, portrait gives 1 and
                // anything else gives 0.
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    loadAd(adpi, 2);
                } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                    loadAd(adpi, 1);
                } else {
                    loadAd(adpi, 0);
                }
            }
        });
    }

    private void  loadAd(String adpi, int ksScene) {
        // adpi must parse as a decimal long; a non-numeric id throws NumberFormatException inside
        // the posted Runnable instead of reaching onError.
        KsScene scene = new KsScene.Builder(Long.parseLong(adpi))
                .screenOrientation(ksScene)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, this);
    }

    /**
     * Loading starts from the constructor, so this method and loadAD do nothing.
     */
    @Override
    public void preloadAD() {

    }

    @Override
    public void loadAD() {

    }

    @Override
    public void showAD(Activity activity) {
        if (isAdDestroy) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Nothing plays until onFullScreenVideoAdLoad has stored an ad; the activity passed in,
        // not mActivity, hosts playback.
        if (mFullScreenVideoAd != null) {
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                videoPlayConfig.setShowLandscape(true);
            }
            mFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the ad after the base cleanup leaves showAD with nothing to play.
        if (mFullScreenVideoAd != null) {
            mFullScreenVideoAd = null;
        }

    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public void onError(int code, String message) {
        if (isAdDestroy) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Load failures are reported with the numeric code as text, then passed with code and
        // message to onFailed.
        adError(mActivity.getApplicationContext(), mAppPosId, 16, 7, mOrderId, code+"");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, message));
        }

    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ksFullScreenVideoAdList) {
        if (isAdDestroy) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // No fill returns without any listener callback, so the caller hears neither success nor
        // failure.
        if (ksFullScreenVideoAdList == null || ksFullScreenVideoAdList.size() ==0) {
            return;
        }
        mFullScreenVideoAd = ksFullScreenVideoAdList.get(0);

        videoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .build();

        // An ad the SDK marks as not enabled stays stored but is never announced.
        if (mFullScreenVideoAd == null || !mFullScreenVideoAd.isAdEnable()) {
            return;
        }
        // Callbacks go out in the order onADLoad, onSuccess, onVideoCached, followed by the cached
        // report.
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
        if (mADListener != null) {
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), mAppPosId, 16, 7, mOrderId);
        mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }

                if (mADListener != null) {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), mAppPosId, 16, 7, mOrderId);
            }

            @Override
            public void onPageDismiss() {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if (mADListener != null) {
                    mADListener.onADClosed();
                }

            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if (mADListener != null) {
                    // The SDK's extra value becomes the AdError message, while only errorCode is
                    // sent to adError.
                    mADListener.onFailed(mAdIndex, new AdError(errorCode, extra + ""));
                }
                adError(mActivity.getApplicationContext(), mAppPosId, 16, 7, mOrderId, errorCode + "");

            }

            @Override
            public void onVideoPlayEnd() {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if (mADListener != null) {
                    mADListener.onVideoComplete();
                }

                adVideoComplete(mActivity.getApplicationContext(), mAppPosId, 16, 7, mOrderId);

            }

            @Override
            public void onVideoPlayStart() {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                // Playback start counts as the show: onADShow and onADPresentLP(16, "0") fire
                // before the show report.
                if (mADListener != null) {
                    mADListener.onADShow();
                    mADListener.onADPresentLP(16, "0");
                }
                adShow(mActivity.getApplicationContext(), mAppPosId, 16, 7, mOrderId);
            }

            // Skips and page dismissal are only passed to the listener; neither sends a report.
            @Override
            public void onSkippedVideo() {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if (mADListener != null) {
                    mADListener.onSkippedVideo();
                }

            }
        });

    }

    /**
     * The fill count is only logged.
     */
    @Override
    public void onRequestResult(int i) {
        ILog.e("KS 全屏视频广告广告填充数量：" + i);
    }
}
