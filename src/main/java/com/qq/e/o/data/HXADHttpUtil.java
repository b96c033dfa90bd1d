/*
 * Maps each typed request to an endpoint and a fixed message code, then passes it to the shared
 * HttpUtil worker pool through this class's own sendReq. Endpoints are resolved once, when the
 * class initializes. The ad and log addresses come from encoded constants under the debug flag, or
 * from AddressUtil otherwise. The game address and key come from BaseEncryptUtil, and two more
 * addresses each pick one of two encoded constants. Only sendGameAdDataRecReq passes
 * gameEncryptKey; every other sender passes an empty key, so its traffic goes without DES.
 */
package com.qq.e.o.data;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.api.AdReq;
import com.qq.e.o.d.api.AdCrashReq;
import com.qq.e.o.d.api.AdNewConfigReq;
import com.qq.e.o.d.api.EcpmRequest;
import com.qq.e.o.d.api.AdZTReq;
import com.qq.e.o.data.api.GameAdDataRecReq;
import com.qq.e.o.data.api.GameDataRecReq;
import com.qq.e.o.data.api.GameListNewUserRecReq;
import com.qq.e.o.data.api.GameNewUserRecReq;
import com.qq.e.o.game.data.HXADGameListReq;
import com.qq.e.o.h.AdH5Req;
import com.qq.e.o.utils.AddressUtil;
import com.qq.e.o.utils.BaseEncryptUtil;
import com.qq.e.o.utils.Utils;

public class HXADHttpUtil extends HttpUtil {

    /**
     * These static finals read HXADConfig.isDEBUG() only when the class initializes, so changing
     * the flag later does not move requests to other addresses.
     */
    public static final String adUrl = HXADConfig.isDEBUG() ? Utils.getBase64String("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjYwMA==") : AddressUtil.getADUrl();
    public static final String adLogUrl = HXADConfig.isDEBUG() ? Utils.getBase64String("aHR0cDovLzE5Mi4xNjguMS4xMDE6NjcwMA==") : AddressUtil.getADLogUrl();

    public static final String gameUrl = BaseEncryptUtil.getHXGameNetworkAddress(HXADConfig.isDEBUG());
    public static final String gameEncryptKey = BaseEncryptUtil.getHXGameEncryptKey(HXADConfig.isDEBUG());

    public static final String adZTUrl = Utils.getBase64String(HXADConfig.isDEBUG() ? "aHR0cDovLzE5Mi4xNjguMS4xMDE6Nzc3Ny8xMDUwMDE" : "aHR0cHM6Ly95dy5zdW1hdGFuZy5jb206NTUwMC8xMDUwMDE");

    /**
     * This is keyed on isH5Debug rather than isDEBUG, so H5 requests switch endpoints
     * independently of the other traffic.
     */
    public static final String adH5Url = Utils.getBase64String(HXADConfig.isH5Debug() ? "aHR0cDovLzE5Mi4xNjguMS4xMDE6Nzc3Ny8xMDUwMDI=" : "aHR0cHM6Ly95dy5zdW1hdGFuZy5jb206NTUwMC8xMDUwMDI=");

    public static void sendAdNewConfigReq(AdNewConfigReq req, HttpUtilCallback callback) {
        sendReq(adUrl, AdNewConfigReq.CODE, req, callback);
    }

    public static void sendAdReq(AdReq req, HttpUtilCallback callback) {
        // The number becomes the code in the packet Head and comes back to the callback as
        // msgCode; config and ad requests share adUrl and differ only by this code.
        sendReq(adUrl, 101003, req, callback);
    }

    public static void sendAdZTReq(AdZTReq req, HttpUtilCallback callback) {
        sendReq(adZTUrl, 105001, req, callback);
    }

    public static void sendAdH5Req(AdH5Req req, HttpUtilCallback callback) {
        sendReq(adH5Url, 105002, req, callback);
    }

    public static void sendGameListReq(HXADGameListReq req, HttpUtilCallback callback) {
        sendReq(adUrl, 101005, req, callback);
    }

    /**
     * The Old senders target adLogUrl without a key; sendGameAdDataRecReq below reuses code 101009
     * but sends to gameUrl with DES.
     */
    public static void sendGameNewUserRecReqOld(GameNewUserRecReq req, HttpUtilCallback callback) {
        sendReq(adLogUrl, 101007, req, callback);
    }

    public static void sendGameListNewUserRecReqOld(GameListNewUserRecReq req, HttpUtilCallback callback) {
        sendReq(adLogUrl, 101006, req, callback);
    }

    public static void sendGameDataRecReqOld(GameDataRecReq req, HttpUtilCallback callback) {
        sendReq(adLogUrl, 101008, req, callback);
    }

    public static void sendGameAdDataRecReqOld(GameAdDataRecReq req, HttpUtilCallback callback) {
        sendReq(adLogUrl, 101009, req, callback);
    }

    public static void sendGameAdDataRecReq(GameAdDataRecReq req, HttpUtilCallback callback) {
        sendReq(gameUrl, 101009, req, gameEncryptKey, callback);
    }

    public static void sendAdNewLogReq(EcpmRequest req, HttpUtilCallback callback) {
        sendReq(adLogUrl, EcpmRequest.CODE, req, callback);
    }

    public static void sendAdCrashReq(AdCrashReq req, HttpUtilCallback callback) {
        sendReq(adLogUrl, 101004, req, callback);
    }

    public static void sendReq(String remoteUrl, int code, Object send, HttpUtilCallback callback) {
        sendReq(remoteUrl, code, send, "", callback);
    }

    // With the ad server setting (HXADConfig.getServer()), every request goes to that address.
    public static void sendReq(String remoteUrl, int code, Object send, String encryptKey, HttpUtilCallback callback) {
        // The server is read on every call, so a value set at runtime applies at once; null or
        // empty falls back to remoteUrl. These static methods hide HttpUtil's overloads rather
        // than override them, so a direct call to HttpUtil.sendReq skips this substitution.
        String server = HXADConfig.getServer();
        HttpUtil.sendReq(server == null || server.isEmpty() ? remoteUrl : server, code, send, encryptKey, callback);
    }
}
