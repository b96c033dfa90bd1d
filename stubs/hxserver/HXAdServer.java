// Stand-in for the HX ad SDK's server (an ad service): a plain local HTTP server on 127.0.0.1
// answering HttpUtil's packets. Code 101011 answers with the slot config read from a JSON file;
// 101010 tracking logs and any other code are acknowledged, logs printed one line each.
package hxserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HXAdServer {

    public static final int CODE_CONFIG = 101011;
    public static final int CODE_LOG = 101010;
    private static final String ACK = "{\"result\":0}";

    private final String config;
    private final HttpServer server;
    private final Map<Integer, List<String>> received = new HashMap<Integer, List<String>>();

    public HXAdServer(String configPath, int port) throws IOException {
        config = new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Bodies received so far with the given head code, in arrival order. */
    public synchronized List<String> getReceived(int code) {
        List<String> list = received.get(code);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    private synchronized void record(int code, String body) {
        List<String> list = received.get(code);
        if (list == null) {
            list = new ArrayList<String>();
            received.put(code, list);
        }
        list.add(body);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        try {
            JSONObject packet = JSONObject.parseObject(readAll(ex.getRequestBody()));
            int code = JSONObject.parseObject(packet.getString("head")).getIntValue("code");
            String body = packet.getString("body");
            record(code, body);
            if (code == CODE_LOG) {
                System.out.println("HXAdServer log: " + body);
            }
            JSONObject resp = new JSONObject();
            resp.put("head", packet.getString("head"));
            resp.put("body", code == CODE_CONFIG ? config : ACK);
            resp.put("retryCount", 0);
            answer = resp.toJSONString();
        } catch (RuntimeException e) {
            status = 400;
            answer = "bad packet: " + e;
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            bao.write(buf, 0, len);
        }
        return new String(bao.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Usage: HXAdServer CONFIG_JSON [PORT] (0 or none = any free port). */
    public static void main(String[] args) throws IOException {
        String path = args.length > 0 ? args[0] : "stubs/hxserver/ad-config.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        HXAdServer s = new HXAdServer(path, port);
        System.out.println("HXAdServer listening on " + s.getUrl());
    }
}
