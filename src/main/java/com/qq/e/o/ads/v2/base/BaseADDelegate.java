package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.content.Context;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.api.EcpmRequest;
import com.qq.e.o.data.HXADHttpUtil;

/**
 * The state and the tracking reports the six base delegates share. Each report sends one
 * EcpmRequest to the log server; its act tells the event: 1 request, 2 show, 3 click, 4 error,
 * 5 video cached, 6 video complete, 7 video reward.
 */
public abstract class BaseADDelegate<L> {
    public static final int ACT_REQ = 1;
    public static final int ACT_SHOW = 2;
    public static final int ACT_CLICK = 3;
    public static final int ACT_ERROR = 4;
    public static final int ACT_VIDEO_CACHED = 5;
    public static final int ACT_VIDEO_COMPLETE = 6;
    public static final int ACT_VIDEO_REWARD = 7;
    /**
     * What handleAdReqError reports: the slot or its parameters could not be used for a request.
     * A delegate whose network answers with no ad reports it too.
     */
    public static final int AD_REQ_ERROR = -1;
    public static final String AD_REQ_ERROR_MSG = "ad request error";

    public boolean isAdDestroy;
    public Activity mActivity;
    public String mAppPosId;
    public L mADListener;

    public BaseADDelegate(Activity activity, String appPosId, L listener) {
        mActivity = activity;
        mAppPosId = appPosId;
        mADListener = listener;
    }

    public void destroy() {
        isAdDestroy = true;
    }

    public void adReq(Context context, String appPosId, int sdt, int adType, String orderId) {
        sendAdLog(context, appPosId, sdt, adType, orderId, ACT_REQ, null);
    }

    public void adShow(Context context, String appPosId, int sdt, int adType, String orderId) {
        sendAdLog(context, appPosId, sdt, adType, orderId, ACT_SHOW, null);
    }

    public void adClick(Context context, String appPosId, int sdt, int adType, String orderId) {
        sendAdLog(context, appPosId, sdt, adType, orderId, ACT_CLICK, null);
    }

    public void adError(Context context, String appPosId, int sdt, int adType, String orderId, String errCode) {
        sendAdLog(context, appPosId, sdt, adType, orderId, ACT_ERROR, errCode);
    }

    public void adVideoCached(Context context, String appPosId, int sdt, int adType, String orderId) {
        sendAdLog(context, appPosId, sdt, adType, orderId, ACT_VIDEO_CACHED, null);
    }

    public void adVideoComplete(Context context, String appPosId, int sdt, int adType, String orderId) {
        sendAdLog(context, appPosId, sdt, adType, orderId, ACT_VIDEO_COMPLETE, null);
    }

    public void adVideoReward(Context context, String appPosId, int sdt, int adType, String orderId) {
        sendAdLog(context, appPosId, sdt, adType, orderId, ACT_VIDEO_REWARD, null);
    }

    public static void sendAdLog(Context context, String appPosId, int sdt, int adType, String orderId, int act, String errCode) {
        EcpmRequest req = new EcpmRequest();
        req.setAid(HXADConfig.appId);
        req.setCh(HXADConfig.channel);
        req.setPkg(context.getPackageName());
        req.setApid(appPosId);
        req.setSdt(sdt);
        req.setAds(adType);
        req.setOid(orderId);
        req.setErrc(errCode);
        req.setAct(act);
        HXADHttpUtil.sendAdNewLogReq(req, null);
    }
}
