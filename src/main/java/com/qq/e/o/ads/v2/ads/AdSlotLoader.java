/*
 * Fetches the ad config for the device, picks the slot a pos id should use and hands it to the
 * caller's Callback with a new order id. load sends one config request carrying the terminal info,
 * and findSlot scans the response. The ad classes then choose a delegate by the slot's sdt and
 * fall back to unknownSdt when none fits. showOnSuccess wraps an app listener so that a delegate's
 * onSuccess also triggers showing.
 */
package com.qq.e.o.ads.v2.ads;

import android.content.Context;

import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.d.admodel.Aics;
import com.qq.e.o.d.api.AdConfigResp;
import com.qq.e.o.d.api.AdNewConfigReq;
import com.qq.e.o.data.HXADHttpUtil;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.simpl.impl.utils.TInfoUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.UUID;

/**
 * Asks the ad server which network slot serves an app pos id: the first slot of the first list
 * of the Aics whose apid is the pos id. The callback runs on the main thread.
 */
public final class AdSlotLoader {
    public static final int ERROR_NO_SLOT = -2;
    public static final int ERROR_UNKNOWN_SDT = -3;

    /**
     * Each HttpUtil outcome maps to exactly one of these two calls: a failed request to onNoSlot,
     * a successful one to onSlot or onNoSlot.
     */
    public interface Callback {
        void onSlot(AdSlot2 slot, String orderId);

        void onNoSlot(AdError error);
    }

    public static void load(Context context, final String appPosId, final Callback callback) {
        AdNewConfigReq req = new AdNewConfigReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context.getApplicationContext()));
        HXADHttpUtil.sendAdNewConfigReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onFailed(int msgCode, Throwable e) {
                // String.valueOf turns a null Throwable into the text "null" instead of throwing.
                callback.onNoSlot(new AdError(msgCode, String.valueOf(e)));
            }

            @Override
            public void onSuccess(int msgCode, String body) {
                AdSlot2 slot = findSlot(JsonUtil.parseObject(body, AdConfigResp.class), appPosId);
                if (slot == null) {
                    callback.onNoSlot(new AdError(ERROR_NO_SLOT, "no ad slot for " + appPosId));
                } else {
                    // A new random UUID for each load that finds a slot; the delegates receive it
                    // as their order id.
                    callback.onSlot(slot, UUID.randomUUID().toString());
                }
            }
        });
    }

    public static AdSlot2 findSlot(AdConfigResp resp, String appPosId) {
        if (resp == null || resp.getAics() == null) {
            return null;
        }
        // Only the first Aics whose apid equals the pos id counts. If its first list is missing or
        // empty, the search ends with null instead of trying later entries. For example, entries
        // [apid A with acls [], apid A with acls [[s]]] give null for A.
        for (Aics item : resp.getAics()) {
            // appPosId must not be null, since equals is called on it.
            if (item == null || !appPosId.equals(item.getApid())) {
                continue;
            }
            List<List<AdSlot2>> acls = item.getAcls();
            if (acls == null || acls.isEmpty() || acls.get(0) == null || acls.get(0).isEmpty()) {
                return null;
            }
            return acls.get(0).get(0);
        }
        return null;
    }

    public static AdError unknownSdt(AdSlot2 slot) {
        return new AdError(ERROR_UNKNOWN_SDT, "unsupported sdt " + slot.getSdt());
    }

    /**
     * Wraps the app's listener: every call passes on to it, and onSuccess also runs show afterwards,
     * posted, as a delegate may report success before it has been returned.
     */
    @SuppressWarnings("unchecked")
    public static <L> L showOnSuccess(Class<L> type, final L listener, final Runnable show) {
        // The proxy implements only the given type, so type must be an interface.
        return (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // equals, hashCode and toString run on the handler itself and never reach the app
                // listener.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                if (listener != null) {
                    method.invoke(listener, args);
                }
                if ("onSuccess".equals(method.getName())) {
                    RunUtil.get().mHandler.post(show);
                }
                return null;
            }
        });
    }
}
