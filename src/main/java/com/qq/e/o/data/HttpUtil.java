/*
 * Runs HTTP work on the shared EXECUTOR_SERVICE pool and delivers results on the main thread
 * through mHandler. sendReq wraps a payload in WorkR. WorkR puts Head(code) and the payload, both
 * as JSON, into a Packet and POSTs the packet's JSON, DES-encrypted when a key is given. It then
 * reads the whole response, decrypts it and parses it back into a Packet, and posts onSuccess with
 * that body or onFailed. report and reportList send GET requests whose responses are only
 * status-checked; reportList skips any URL whose MD5 is already in reportedList.
 */
package com.qq.e.o.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.o.d.api.Head;
import com.qq.e.o.d.api.Packet;
import com.qq.e.o.simpl.impl.utils.TInfoUtil;
import com.qq.e.o.utils.DESUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class HttpUtil {

    /**
     * Both methods run on the main thread, posted through mHandler, and msgCode is the code that
     * was given to sendReq.
     */
    public interface HttpUtilCallback {
        void onFailed(int msgCode,Throwable e);
        void onSuccess(int msgCode, String body);
    }
    public static class ReportR implements Runnable {
        public final String mUrl;

        public ReportR(String url) {
            mUrl = url;
        }

        /**
         * A fire-and-forget GET with 15-second timeouts; failures are only printed, and no
         * callback exists to report them.
         */
        public void run() {
            Packet packet = new Packet();
            packet.setRetryCount(0);
            try {
                URL url = new URL(mUrl);
                ILog.e("url: " + mUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestProperty("User-Agent", TInfoUtil.getUserAgent());
                conn.connect();
                int code = conn.getResponseCode();
                // 206 Partial Content counts as success alongside 200; any other status falls into
                // the catch.
                if (code != 200 && code != 206) {
                    throw new Exception("resp error, resp code: " + code);
                }
                conn.disconnect();
            } catch (Exception e) {
                //log error 日志打印
                e.printStackTrace();
            }
        }
    }

    /**
     * Created lazily by reportList; it holds MD5 strings of URLs already handed to report, not the
     * URLs themselves.
     */
    public static List<String> reportedList;

    public static void report(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ReportR runnable = new ReportR(url);
        EXECUTOR_SERVICE.execute(runnable);
    }

    /**
     * For example, urls [a, b, a] reports a and b once each, and a later call with [b] reports
     * nothing. An empty URL is recorded but then dropped by report.
     */
    public static void reportList(List<String> urls) {
        if (urls == null) {
            return;
        }
        if (urls.isEmpty()) {
            return;
        }

        if (reportedList == null) {
            reportedList = new ArrayList<String>();
        }

        for (String url : urls) {
            String md5 = Utils.stringToMD5(url);
            if (reportedList.contains(md5)) {
                continue;
            }
            reportedList.add(md5);
            report(url);
        }
    }

    public static class WorkR implements Runnable {
        public final String remoteUrl;
        public final int code;
        public final Object send;
        public final String encryptKey;
        public final HttpUtilCallback mCallback;

        public WorkR(String remoteUrl, int code, Object send, String encryptKey, HttpUtilCallback callback) {
            this.remoteUrl = remoteUrl;
            this.code = code;
            this.send = send;
            this.encryptKey = encryptKey;
            this.mCallback = callback;
        }

        public void run() {
            // The payload is serialized separately, so the packet's body is a JSON string nested
            // inside the packet JSON written below.
            Head head = new Head(code);
            String headStr = JsonUtil.toJSON(head);

            String body = JsonUtil.toJSON(send);

            Packet packet = new Packet();
            packet.setHead(headStr);
            packet.setBody(body);

            packet.setRetryCount(0);
            try {
                URL url = new URL(remoteUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                // Fifty-second timeouts, far longer than the 15 seconds used for reports, so a
                // stalled server holds a pool thread for a long time.
                conn.setConnectTimeout(50000);
                conn.setReadTimeout(50000);
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                conn.setRequestProperty("User-Agent", TInfoUtil.getUserAgent());
                conn.connect();
                OutputStream os = conn.getOutputStream();
                String json = JsonUtil.toJSON(packet);
                if (json != null) {
                    byte[] data = json.getBytes();
                    // encryptKey must not be null; the overloads pass "" to mean plaintext, and
                    // the same key bytes decrypt the reply below.
                    if (!encryptKey.isEmpty()) {
                        data = DESUtil.encrypt(data, encryptKey.getBytes());
                    }
                    os.write(data);
                } else {
                    // A payload that fails to serialize ends in the catch and reaches the caller
                    // as onFailed.
                    throw new Exception("msg code: " + code + ", json == null");
                }
                os.flush();
                os.close();
                int responseCode = conn.getResponseCode();
                if (responseCode != 200 && responseCode != 206) {
                    throw new Exception("resp error, resp code: " + responseCode + ", msg code: " + this.code);
                }
                InputStream is = conn.getInputStream();
                int len;
                // per-request buffer, as requests run concurrently on the pool
                byte[] readBuffer = new byte[4096];
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // Reads until end of stream, so the whole response is held in memory before any
                // decryption or parsing.
                while ((len = is.read(readBuffer)) != -1) {
                    bao.write(readBuffer, 0, len);
                }
                byte[] buf = bao.toByteArray();
                // An empty reply skips decryption and parsing and reports its own "resp buffer len
                // = 0" failure instead of throwing.
                if (buf.length > 0) {
                    String respStr;
                    if (!encryptKey.isEmpty()) {
                        respStr = new String(DESUtil.decrypt(buf, encryptKey.getBytes()), StandardCharsets.UTF_8);
                    }
                    else {
                        respStr = new String(buf, StandardCharsets.UTF_8);
                    }

                    // The text is trimmed before parsing; only the parsed packet's body reaches
                    // the callback, and its head is not inspected.
                    final Packet resp = JsonUtil.parseObject(respStr.trim(), Packet.class);
                    if (resp == null) {
                        ILog.e("msg code: " + this.code + ", resp str:" + respStr.trim());
                        throw new Exception("resp == null");
                    }
                    final String respBody = resp.getBody();
                    if (mCallback != null) {
                        // respBody is captured as a final local, so the main-thread callback sees
                        // the value parsed on this worker thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onSuccess(code, respBody);
                            }
                        });
                    }
                } else {
                    if (mCallback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onFailed(code, new Exception("resp buffer len = 0"));
                            }
                        });
                    }
                }

                bao.close();
                is.close();
                conn.disconnect();
            } catch (final Exception e) {
                //log error 日志打印
                ILog.e("msg code: " + this.code + ", crash exception : ", e);

                // Any exception in the sequence above, including connection, DES or parse errors,
                // reaches the caller as onFailed with the same message code.
                if (mCallback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFailed(code, e);
                        }
                    });
                }
            }
        }
    }

    /**
     * Increments the count stored on the packet and retries only while it stays below 1. From a
     * fresh packet, count 0 becomes 1 and the result is false.
     */
    public static boolean checkRetrySend(Packet packet, Exception e) {
        int retryCount = packet.getRetryCount();
        retryCount++;
        packet.setRetryCount(retryCount);
        ILog.e("retryCount: " + retryCount + "errorMsg: " + e.getMessage());
        return retryCount < 1;
    }

    public static void sendReq(String remoteUrl, int code, Object send, HttpUtilCallback callback) {
        sendReq(remoteUrl, code, send, "", callback);
    }

    /**
     * Each call queues a new WorkR with no deduplication; callback may be null, and then the
     * result is simply dropped.
     */
    public static void sendReq(String remoteUrl, int code, Object send, String encryptKey, HttpUtilCallback callback) {
        WorkR runnable = new WorkR(remoteUrl, code, send, encryptKey, callback);
        EXECUTOR_SERVICE.execute(runnable);
    }

    /**
     * Keeps 8 core threads and queues up to 1024 tasks; a thread beyond the core, up to 16, is
     * started only when the queue is full. Past that, AbortPolicy makes execute throw
     * RejectedExecutionException in the caller of sendReq or report. With a zero keep-alive, extra
     * threads end as soon as they go idle.
     */
    public static final ExecutorService EXECUTOR_SERVICE = new ThreadPoolExecutor(8, 16, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r);
                }
            }, new ThreadPoolExecutor.AbortPolicy());

    /**
     * Bound to the main Looper, so callbacks posted from pool threads run on the UI thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static byte[] mReadBuffer = new byte[4096];
}
