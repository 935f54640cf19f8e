// Stand-in for the app's backend: a small HTTP server on the JDK's HttpServer, answering from an
// in-memory store seeded from seed.json. Each area of the API lives in its own *Api class.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One endpoint: returns the payload put under "result", a Raw answer, or throws Refused. */
    interface Api {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: HTTP 200 with success false and this message. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** An answer sent as it is, without the envelope. */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        Raw(String type, String text) {
            this(type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded file part. */
    static class Part {
        String name;
        String fileName;
        byte[] bytes;
    }

    /** The parameters of a request, merged from the query, the form, multipart text fields and a "json" object. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonObject json = new JsonObject();
        String host;

        /** A parameter, or the field of the same name in the json parameter; null when absent. */
        String p(String name) {
            String v = params.get(name);
            if (v == null && json.has(name) && json.get(name).isJsonPrimitive()) {
                v = json.get(name).getAsString();
            }
            return v;
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null || v.isEmpty() ? def : v;
        }

        long num(String name) {
            String v = p(name);
            try {
                return v == null || v.isEmpty() ? 0 : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Refused("参数错误:" + name);
            }
        }

        String base() {
            return "http://" + host + "/lc";
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;
    private final Map<String, Api> routes = new HashMap<>();

    public BackendServer(int port) throws IOException {
        store = new Store();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::exchange);
        UserApi.register(this);
        ArticleApi.register(this);
        ConsultApi.register(this);
        RepertoryApi.register(this);
        AddressApi.register(this);
        ApplyApi.register(this);
        AppointApi.register(this);
        MineApi.register(this);
        ExpressApi.register(this);
        IndexApi.register(this);
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    /** The store, for tests to read what was saved. */
    public Store store() {
        return store;
    }

    /** The last SMS code generated for this mobile (the SMS gateway is outside; tests read it here). */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object out;
        String host = ex.getRequestHeaders().getFirst("Host");
        try {
            Req r = new Req();
            r.host = host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host;
            readParams(ex, r);
            Api api = routes.get(ex.getRequestURI().getPath());
            if (api == null) {
                out = new Raw("text/plain; charset=utf-8", "not found");
                send(ex, 404, (Raw) out);
                return;
            }
            synchronized (store) {
                out = api.handle(r);
            }
            if (!(out instanceof Raw)) {
                JsonObject env = new JsonObject();
                env.addProperty("success", true);
                env.add("result", out == null ? JsonNull.INSTANCE : GSON.toJsonTree(out));
                env.add("debugInfo", obj("failureMessage", null));
                out = json(GSON.toJson(env).replace("{base}", r.base()));
            }
        } catch (Refused e) {
            out = json(GSON.toJson(obj("success", false, "result", null, "debugInfo", obj("failureMessage", e.getMessage()))));
        } catch (Exception e) {
            e.printStackTrace();
            out = json(GSON.toJson(obj("success", false, "result", null, "debugInfo", obj("failureMessage", "服务器错误:" + e))));
        }
        Raw raw = (Raw) out;
        send(ex, raw.bytes == null ? 404 : 200, raw);
    }

    private static Raw json(String text) {
        return new Raw("application/json; charset=utf-8", text);
    }

    private static void send(HttpExchange ex, int status, Raw raw) throws IOException {
        byte[] bytes = raw.bytes == null ? new byte[0] : raw.bytes;
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void readParams(HttpExchange ex, Req r) throws IOException {
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (text.startsWith("{")) {
            r.json = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            decodeForm(text, r.params);
        }
        String json = r.params.get("json");
        if (json != null && json.trim().startsWith("{")) {
            r.json = JsonParser.parseString(json).getAsJsonObject();
        }
    }

    private static void decodeForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void readMultipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName == null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Part part = new Part();
                part.name = name;
                part.fileName = fileName;
                part.bytes = content;
                r.files.add(part);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers shared by the *Api classes ----

    /** A JsonObject from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** A field as a string, null when absent or null. */
    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number, 0 when absent, null or not a number. */
    static long num(JsonObject o, String k) {
        try {
            String s = str(o, k);
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Refused fail(String message) {
        return new Refused(message);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Rows startNum..endNum, 1-based and inclusive, 0 read as 1; all rows without endNum. */
    static <T> List<T> window(List<T> rows, Req r) {
        long start = Math.max(1, r.num("startNum"));
        long end = empty(r.p("endNum")) ? rows.size() : Math.min(rows.size(), r.num("endNum"));
        return start > end ? new ArrayList<T>() : new ArrayList<>(rows.subList((int) start - 1, (int) end));
    }

    /** The user named by userId; refused when there is none. */
    static JsonObject user(Store s, Req r) {
        JsonObject u = s.byId("users", r.num("userId"));
        if (u == null) {
            throw fail("请先登录");
        }
        return u;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    static String contentType(String fileName) {
        String n = fileName.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        s.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + s.getPort() + "/lc/");
    }
}
