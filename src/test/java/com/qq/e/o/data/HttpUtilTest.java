/*
 * Tests HttpUtil and HXADHttpUtil against a local HttpServer on a free port. The server's handler
 * records each request's method and path, keeps the last body (DES-decrypted when key is set) and
 * answers with the current status and answer bytes. The callback records its result and the thread
 * it ran on. awaitResult polls while idling the Robolectric main looper so that callbacks posted
 * there can run. Each test sets status, answer or key before sending, then reads the sent packet's
 * head and body back as JSON.
 */
package com.qq.e.o.data;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.o.d.api.EcpmRequest;
import com.qq.e.o.utils.DESUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    HttpServer server;
    String url;
    final List<String> requests = new CopyOnWriteArrayList<>(); // "METHOD path" of each request
    volatile byte[] lastBody;
    volatile int status = 200;
    volatile byte[] answer = new byte[0];
    volatile String key; // DES key of the exchange, null for plain
    final List<String> results = new CopyOnWriteArrayList<>();
    volatile Thread callbackThread;

    final HttpUtil.HttpUtilCallback callback = new HttpUtil.HttpUtilCallback() {
        public void onFailed(int msgCode, Throwable e) { done("failed " + msgCode); }
        public void onSuccess(int msgCode, String body) { done("ok " + msgCode + " " + body); }
        void done(String s) { callbackThread = Thread.currentThread(); results.add(s); }
    };

    @Before
    public void setUp() throws Exception {
        // Clears the static record of reported URLs so that the once-per-process rule of
        // reportList starts fresh in each test.
        HttpUtil.reportedList = null;
        // Port 0 lets the system pick a free port, which is read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] in = readAll(ex.getRequestBody());
            try {
                // If the body fails to decrypt, lastBody is null and sentPacket would then fail.
                lastBody = key == null ? in : DESUtil.decrypt(in, key.getBytes());
            } catch (Exception e) {
                lastBody = null;
            }
            // A length of -1 tells HttpServer to send no body, so an empty answer goes out with
            // none.
            ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("hxad.server");
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) bao.write(buf, 0, n);
        return bao.toByteArray();
    }

    void awaitResult() throws InterruptedException {
        // At most 1500 steps of 20 ms, about 30 seconds.
        for (int i = 0; i < 1500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one result, so a second callback for the same request fails the test.
        assertEquals(1, results.size());
    }

    JSONObject sentPacket() {
        return JSONObject.parseObject(new String(lastBody));
    }

    @Test
    public void sendReqPostsPacketAndCallsBackOnMainThread() throws Exception {
        answer = "{\"head\":\"{}\",\"body\":\"answer body\"}".getBytes();
        HttpUtil.sendReq(url + "/x", 7, Collections.singletonMap("k", "v"), callback);
        awaitResult();
        assertEquals("ok 7 answer body", results.get(0));
        // The callback has to run on the main looper's thread, not on the thread that made the
        // request.
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
        assertEquals("POST /x", requests.get(0));
        // The packet's head and body are themselves JSON strings, so each is parsed a second time.
        assertEquals(7, JSONObject.parseObject(sentPacket().getString("head")).getIntValue("code"));
        assertEquals("v", JSONObject.parseObject(sentPacket().getString("body")).getString("k"));
    }

    @Test
    public void desKeyEncryptsRequestAndDecryptsAnswer() throws Exception {
        // Eight characters give the 8-byte key that DES uses.
        key = "k3y-8byt";
        answer = DESUtil.encrypt("{\"body\":\"secret\"}".getBytes(), key.getBytes());
        HttpUtil.sendReq(url, 9, Collections.singletonMap("k", "v"), key, callback);
        awaitResult();
        assertEquals("ok 9 secret", results.get(0));
        assertEquals(9, JSONObject.parseObject(sentPacket().getString("head")).getIntValue("code"));
    }

    @Test
    public void errorAnswersCallOnFailed() throws Exception {
        status = 202; // a 2xx other than 200/206, with a packet
        answer = "{\"body\":\"x\"}".getBytes();
        HttpUtil.sendReq(url, 1, "a", callback);
        awaitResult();
        assertEquals("failed 1", results.get(0));

        results.clear();
        status = 200;
        // A 200 with no body is the second failure case.
        answer = new byte[0];
        HttpUtil.sendReq(url, 2, "a", callback);
        awaitResult();
        assertEquals("failed 2", results.get(0));

        results.clear();
        // With the server stopped, the connection fails: the third case.
        server.stop(0);
        HttpUtil.sendReq(url, 3, "a", callback);
        awaitResult();
        assertEquals("failed 3", results.get(0));
    }

    @Test
    public void hxadSendMethodsUseServerSettingAndTheirCodes() throws Exception {
        HXADHttpUtil.sendAdNewLogReq(new EcpmRequest(), callback); // no setting: the SDK's own address fails
        awaitResult();
        assertEquals("failed 101010", results.get(0));
        // No request reached the local server.
        assertTrue(requests.isEmpty());

        results.clear();
        // Cleared again in tearDown, so other tests go back to the default address.
        System.setProperty("hxad.server", url);
        answer = "{\"body\":\"ack\"}".getBytes();
        HXADHttpUtil.sendAdNewLogReq(new EcpmRequest(), callback);
        awaitResult();
        assertEquals("ok 101010 ack", results.get(0));
        assertEquals(101010, JSONObject.parseObject(sentPacket().getString("head")).getIntValue("code"));
    }

    @Test
    public void reportListGetsEachUrlOncePerProcess() throws Exception {
        // Null and empty lists send nothing; the repeated /a in one list and the later /a are both
        // skipped, so exactly two GETs are expected.
        HttpUtil.reportList(null);
        HttpUtil.reportList(Collections.<String>emptyList());
        HttpUtil.reportList(Arrays.asList(url + "/a", url + "/b", url + "/a"));
        HttpUtil.reportList(Collections.singletonList(url + "/a"));
        for (int i = 0; i < 1500 && requests.size() < 2; i++) Thread.sleep(20);
        // The extra 200 ms lets any third request arrive before the count is checked.
        Thread.sleep(200);
        assertEquals(2, requests.size());
        assertTrue(requests.containsAll(Arrays.asList("GET /a", "GET /b")));
    }
}
