/*
 * Stand-in for the SDK's backend and the other servers that the code calls (SDK server, update and
 * plug-in config files, collect server, voice server, the plug-in framework's order server and the
 * MyCard notify server). It is the JVM's HTTP(S) proxy: a proxied request arrives with its absolute
 * URI, an https host as CONNECT host:443 followed by TLS on the same socket (key store from
 * -Djavax.net.ssl.keyStore). Everything is kept in memory; every answered request is printed.
 *
 *   java stubs/server/StubServer.java <port> [name=value ...]
 *
 * Settings (also changed at run time by GET /_stub/set?name=value; /_stub/log lists the answered
 * requests and /_stub/log?clear=1 empties the list):
 *   appkey         the app's key (YCSDK_APPKEY of ycsdk_config), which every sign is made with
 *   newestVersion  newest app version code; an older gv gets updateMode   (default 0)
 *   updateMode     1 forced APK, 2 optional APK, 3 forced web, 4 optional web (default 2)
 *   preStatus      pre_status of the version check                       (default 0)
 *   sdkVersion     newest SDK version text                               (default 2.4.3)
 *   xgOpen         "open" of the push token switch                       (default 0)
 *   rzType         real-name type given at login                         (default 1)
 *   notify         ok, down (HTTP 500) or garbage (no JSON) for the MyCard notify (default ok)
 *   sdkServer      up, or down (HTTP 503 to every /rest/ request)           (default up)
 *   apk            whole, or cut (the APK download breaks off halfway)     (default whole)
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class StubServer {
    static final Map<String, String> settings = new ConcurrentHashMap<>();
    static final List<String> log = Collections.synchronizedList(new ArrayList<>());
    static final Map<String, String> accounts = new ConcurrentHashMap<>();
    static final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    static final Map<String, byte[]> voices = new ConcurrentHashMap<>();
    static final AtomicInteger sequence = new AtomicInteger(1000);

    public static void main(String[] args) throws IOException {
        settings.put("appkey", "");
        settings.put("newestVersion", "0");
        settings.put("updateMode", "2");
        settings.put("preStatus", "0");
        settings.put("sdkVersion", "2.4.3");
        settings.put("xgOpen", "0");
        settings.put("rzType", "1");
        settings.put("notify", "ok");
        settings.put("sdkServer", "up");
        settings.put("apk", "whole");
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            settings.put(pair[0], pair[1]);
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        System.out.println("stub server on port " + args[0]);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static final class Request {
        String method, host, path, head;
        Map<String, String> query = new TreeMap<>();
        byte[] body = new byte[0];
    }

    static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        boolean cut;

        Reply(String text) {
            body = text.getBytes(StandardCharsets.UTF_8);
        }

        Reply(int status, String text) {
            this(text);
            this.status = status;
        }
    }

    /**
     * Each connection carries one request: handle answers once, the reply says Connection: close
     * and the socket then closes, unlike an HTTP/1.1 proxy, which may keep a connection open for
     * further requests.
     */
    static void serve(Socket socket) {
        try (Socket s = socket) {
            Socket conn = s;
            String head = readHead(conn.getInputStream());
            if (head.isEmpty()) {
                return;
            }
            if (head.startsWith("CONNECT ")) {
                String host = head.split(" ")[1].split(":")[0];
                conn.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                conn.getOutputStream().flush();
                // This server ends the TLS session itself and answers for every host, where a real
                // proxy relays the encrypted bytes to the named host, so clients see the
                // certificate of the configured key store rather than the host's own.
                SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(conn, null, true);
                tls.setUseClientMode(false);
                conn = tls;
                head = readHead(conn.getInputStream());
                handle(conn, head, "https://" + host);
            } else {
                handle(conn, head, null);
            }
        } catch (Exception e) {
            System.out.println("stub error: " + e);
        }
    }

    static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                break;
            }
        }
        return head.toString("ISO-8859-1");
    }

    static void handle(Socket conn, String head, String tlsOrigin) throws Exception {
        Request req = new Request();
        req.head = head;
        String[] lines = head.split("\r\n");
        String[] first = lines[0].split(" ");
        req.method = first[0];
        String uri = first[1];
        int contentLength = 0;
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).equalsIgnoreCase("Host")) {
                req.host = line.substring(colon + 1).trim();
            } else if (colon > 0 && line.substring(0, colon).equalsIgnoreCase("Content-Length")) {
                // Only a Content-Length body is read; a body sent with Transfer-Encoding: chunked,
                // which HTTP/1.1 servers must accept, reaches route as an empty array.
                contentLength = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            int slash = uri.indexOf('/', uri.indexOf("//") + 2);
            req.host = uri.substring(uri.indexOf("//") + 2, slash < 0 ? uri.length() : slash);
            uri = slash < 0 ? "/" : uri.substring(slash);
        }
        int q = uri.indexOf('?');
        req.path = q < 0 ? uri : uri.substring(0, q);
        if (q >= 0) {
            for (String pair : uri.substring(q + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                req.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        if (contentLength > 0) {
            req.body = conn.getInputStream().readNBytes(contentLength);
        }
        Reply reply;
        try {
            reply = route(req);
        } catch (Exception e) {
            reply = new Reply(500, "{\"code\":\"1\",\"msg\":\"" + e + "\"}");
        }
        String entry = req.method + " " + (tlsOrigin != null ? tlsOrigin : "http://" + req.host) + req.path + " "
                + req.query + " -> " + reply.status + (reply.type.startsWith("application/json")
                ? " " + new String(reply.body, StandardCharsets.UTF_8).substring(0, Math.min(reply.body.length, 80)) : "");
        if (!req.path.startsWith("/_stub/")) {
            log.add(entry);
            System.out.println("STUB " + entry);
        }
        OutputStream out = conn.getOutputStream();
        if (reply.cut) { // one chunk of the whole body is announced, half of it is sent
            out.write(("HTTP/1.1 200 X\r\nContent-Type: " + reply.type + "\r\nTransfer-Encoding: chunked\r\nConnection: close\r\n\r\n"
                    + Integer.toHexString(reply.body.length) + "\r\n").getBytes(StandardCharsets.US_ASCII));
            // No terminating zero-size chunk follows and the stream ends inside the announced
            // chunk, so the client gets a broken-off body, not a complete HTTP/1.1 reply.
            out.write(reply.body, 0, reply.body.length / 2);
            out.flush();
            return;
        }
        // The reason phrase is always X; HTTP clients go by the status number, so the phrase
        // changes nothing.
        out.write(("HTTP/1.1 " + reply.status + " X\r\nContent-Type: " + reply.type + "\r\nContent-Length: "
                + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(reply.body);
        out.flush();
    }

    static Reply route(Request req) throws Exception {
        String path = req.path;
        Map<String, String> p = req.query;
        if (path.equals("/_stub/set")) {
            settings.putAll(p);
            return new Reply("{\"status\":\"ok\"}");
        }
        if (path.equals("/_stub/log")) {
            String text;
            synchronized (log) {
                text = String.join("\n", log);
                if (p.containsKey("clear")) {
                    log.clear();
                }
            }
            return new Reply(text);
        }
        if (path.startsWith("/rest/")) {
            return "down".equals(settings.get("sdkServer")) ? new Reply(503, "{}") : sdkServer(path.split("/"), p);
        }
        if (path.equals("/ycsdk/yclib/ycsdkversion.txt")) {
            return new Reply(settings.get("sdkVersion"));
        }
        if (path.equals("/ycsdk/pulgconfig/get_xg_token_do.cfg")) {
            return new Reply("{\"open\":\"" + settings.get("xgOpen") + "\"}");
        }
        if (path.equals("/ycsdk/apk/newest.apk")) {
            // The body is text that only begins with PK, as ZIP files do, so Android cannot parse
            // it as a package.
            Reply apk = new Reply("PK-newest-apk-" + settings.get("newestVersion") + "-".repeat(2000));
            apk.type = "application/vnd.android.package-archive";
            apk.cut = "cut".equals(settings.get("apk"));
            return apk;
        }
        if (path.matches("/_[ascl]\\.gif")) {
            // Only the six-byte GIF signature is sent, not a decodable image.
            Reply gif = new Reply("GIF89a");
            gif.type = "image/gif";
            return gif;
        }
        if (path.startsWith("/voice/")) {
            return voiceServer(req);
        }
        if (path.equals("/framework/order/")) {
            return orderServer(p);
        }
        if (path.equals("/v5/MycardPayNotice/payNotice/")) {
            return notifyServer(p);
        }
        return new Reply(404, "{\"code\":\"404\",\"msg\":\"no such path\"}");
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static Reply fail(String msg) {
        return new Reply("{\"code\":\"1\",\"msg\":\"" + msg + "\"}");
    }

    static Reply ok(String obj) {
        return new Reply("{\"code\":\"0\",\"msg\":\"ok\",\"obj\":" + obj + "}");
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** /rest/{channel}/{serverVersion}/{appcode}/{action} */
    static Reply sdkServer(String[] parts, Map<String, String> p) throws Exception {
        String channel = parts[2], serverVersion = parts[3], appcode = parts[4], action = parts[5];
        String base = channel + appcode + serverVersion;
        String key = settings.get("appkey");
        String sign = p.getOrDefault("sign", "");
        switch (action) {
            case "checkVersion.do": {
                if (!sign.equals(md5(base + p.get("gv") + key))) {
                    return fail("checkVersion sign error");
                }
                boolean older = Integer.parseInt(p.get("gv")) < Integer.parseInt(settings.get("newestVersion"));
                return ok("{\"isForceUpdate\":\"" + (older ? settings.get("updateMode") : "0") + "\",\"pre_status\":\""
                        + settings.get("preStatus") + "\",\"forceUpdateUrl\":\"http://packages.example/ycsdk/apk/newest.apk\"}");
            }
            case "login.do": {
                String pport = p.getOrDefault("pport", ""), pword = p.getOrDefault("pword", "");
                if (!sign.equals(md5(URLDecoder.decode(base + pport + pword + key, "UTF-8")))) {
                    return fail("login sign error");
                }
                String uid = accounts.computeIfAbsent(channel + "/" + pport, a -> String.valueOf(sequence.incrementAndGet()));
                String ext = "{\"channel\":" + quote(channel) + ",\"sid\":" + quote(p.getOrDefault("sid", "")) + "}";
                return ok("{\"uid\":" + quote(uid) + ",\"token\":" + quote(UUID.randomUUID().toString()) + ",\"passport\":"
                        + quote(pport) + ",\"rzType\":" + quote(settings.get("rzType")) + ",\"ext\":" + quote(ext) + "}");
            }
            case "createOrder.do": {
                if (!sign.equals(md5(base + p.get("cash") + p.get("shopId") + p.get("num") + p.get("prodNo") + key))) {
                    return fail("createOrder sign error");
                }
                if (Integer.parseInt(p.get("cash")) < 1 || Integer.parseInt(p.get("num")) < 1) {
                    return fail("cash and num must be at least 1");
                }
                String orderNo = "YC" + sequence.incrementAndGet();
                return ok("{\"orderNo\":" + quote(orderNo) + ",\"shopName\":" + quote("shop " + p.get("shopId")) + ",\"shopId\":"
                        + quote(p.get("shopId")) + ",\"num\":" + quote(p.get("num")) + ",\"cash\":" + quote(p.get("cash"))
                        + ",\"payUrl\":" + quote("http://pay.example/pay/" + orderNo) + ",\"ext\":" + quote("{\"uid\":" + quote(p.getOrDefault("uid", "")) + "}") + "}");
            }
            case "xinge_notify.do": {
                if (!sign.equals(md5(base + key))) {
                    return fail("xinge_notify sign error");
                }
                pushTokens.put(p.getOrDefault("mac", ""), p.getOrDefault("token", ""));
                return ok("{}");
            }
            default:
                return new Reply(404, "{\"code\":\"404\",\"msg\":\"no such action\"}");
        }
    }

    static Reply voiceServer(Request req) {
        String key = req.query.getOrDefault("key", "");
        if (req.path.equals("/voice/upload")) {
            voices.put(key, req.body);
            return new Reply("{\"code\":0,\"msg\":\"0\",\"key\":" + quote(key) + ",\"downHost\":[" + quote("//" + req.host + "/voice/file/") + "]}");
        }
        if (req.path.equals("/voice/translate")) {
            byte[] voice = voices.get(key);
            if (voice == null) {
                return new Reply("{\"code\":1,\"msg\":\"unknown voice key\"}");
            }
            return new Reply("{\"code\":0,\"msg\":\"0\",\"result\":" + quote("voice " + key + " of " + voice.length + " bytes") + "}");
        }
        if (req.path.startsWith("/voice/file/")) {
            byte[] voice = voices.get(req.path.substring("/voice/file/".length()));
            if (voice == null) {
                return new Reply(404, "{\"code\":1,\"msg\":\"unknown voice key\"}");
            }
            Reply file = new Reply("");
            file.body = voice;
            file.type = "audio/amr-wb";
            return file;
        }
        return new Reply(404, "{\"code\":1,\"msg\":\"no such path\"}");
    }

    static Reply orderServer(Map<String, String> p) {
        for (String needed : new String[] {"product_id", "product_name", "product_price", "user_id", "plugin_id"}) {
            if (p.getOrDefault(needed, "").isEmpty()) {
                return new Reply("{\"status\":\"fail\",\"msg\":\"order info incomplete: " + needed + "\"}");
            }
        }
        String orderId = "FW" + sequence.incrementAndGet();
        String expand;
        try {
            if (Double.parseDouble(p.get("product_price")) <= 0) {
                throw new NumberFormatException();
            }
            expand = "{\"status\":\"ok\",\"result\":{\"AuthCode\":" + quote(UUID.randomUUID().toString()) + "}}";
        } catch (NumberFormatException e) {
            expand = "{\"status\":\"fail\",\"err_msg\":\"MyCard refuses amount " + p.get("product_price") + "\"}";
        }
        return new Reply("{\"status\":\"ok\",\"data\":{\"order_id\":" + quote(orderId) + ",\"channel_product_id\":"
                + quote("mycard_" + p.get("product_id")) + ",\"order_expand\":" + expand + "}}");
    }

    static Reply notifyServer(Map<String, String> p) throws Exception {
        String mode = settings.get("notify");
        if (mode.equals("down")) {
            return new Reply(500, "down");
        }
        if (mode.equals("garbage")) {
            return new Reply("<html>busy</html>");
        }
        TreeMap<String, String> signed = new TreeMap<>(p);
        String sign = signed.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(text.toString()).equals(sign)) {
            return new Reply("{\"status\":\"fail\",\"msg\":\"bad sign\"}");
        }
        return new Reply("{\"status\":\"ok\"}");
    }
}
