// Stand-in for the app's own REST server and for CometChat's REST API (/api/v2/...): HTTP plumbing, request parsing
// (JSON, form and multipart bodies), routing, upload storage and serving, start/stop. State lives in memory (Db).
package com.solrozo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** Billing: declines. Nothing in the server (setting, property, date, request) sets this; only test code does. */
    static volatile boolean billingApproves = false;

    static boolean billingApproves() {
        return billingApproves;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A refusal: answered with the HTTP status and {"success":0,"message":...}. */
    static class Refusal extends RuntimeException {
        final int status;
        final Object body;

        Refusal(int status, String message) {
            this(status, message, null);
        }

        Refusal(int status, String message, Object body) {
            super(message);
            this.status = status;
            this.body = body;
        }
    }

    /** An uploaded file part. */
    static class Upload {
        String field;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** A parsed request: every JSON key, form field, multipart text part and query parameter, found case-insensitively. */
    static class Req {
        String method;
        String path;
        final Map<String, JsonElement> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, Upload> files = new LinkedHashMap<>();

        boolean has(String key) {
            JsonElement e = params.get(key);
            return e != null && !e.isJsonNull();
        }

        /** The value as text, "" when absent or null. */
        String str(String key) {
            JsonElement e = params.get(key);
            if (e == null || e.isJsonNull()) return "";
            if (e.isJsonPrimitive()) return e.getAsString().trim();
            return e.toString();
        }

        /** The value exactly as sent (not trimmed), "" when absent; for passwords. */
        String raw(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The value as text; refused with 400 when absent or empty. */
        String need(String key) {
            String v = str(key);
            if (v.isEmpty() || v.equals("null")) throw new Refusal(400, key + " is required.");
            return v;
        }

        boolean bool(String key) {
            String v = str(key).toLowerCase(Locale.ROOT);
            return v.equals("true") || v.equals("1") || v.equals("yes");
        }

        Double num(String key) {
            try {
                String v = str(key);
                return v.isEmpty() ? null : Double.valueOf(v);
            } catch (NumberFormatException e) {
                throw new Refusal(400, key + " must be a number.");
            }
        }

        int integer(String key, int dflt) {
            Double d = num(key);
            return d == null ? dflt : d.intValue();
        }

        JsonElement json(String key) {
            return params.get(key);
        }

        /** The first uploaded file, whatever its part name. */
        Upload file() {
            return files.isEmpty() ? null : files.values().iterator().next();
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    /** Routes by method and path, matched case-insensitively. */
    final class Router {
        void post(String path, Handler h) {
            routes.put("POST " + path.toLowerCase(Locale.ROOT), h);
        }

        void get(String path, Handler h) {
            routes.put("GET " + path.toLowerCase(Locale.ROOT), h);
        }
    }

    /** The usual reply: {"success":1,"message":...,"data":...}. */
    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 1);
        m.put("message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    final Db db;
    final Path uploadDir;

    private StubServer(int port) throws IOException {
        uploadDir = Files.createTempDirectory("stub-server-uploads");
        uploadDir.toFile().deleteOnExit();
        db = new Db(this);
        Router r = new Router();
        new UserApi(db).routes(r);
        new CourtApi(db).routes(r);
        new GroupApi(db).routes(r);
        new ExploreApi(db).routes(r);
        new BillingApi(db).routes(r);
        new CometApi(db).routes(r);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        executor = Executors.newSingleThreadExecutor(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Stub server could not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root URL, e.g. http://127.0.0.1:PORT (no trailing slash), for WebUtils.WEB_HOST and WEB_HOST_COMET. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = start(Integer.getInteger("port", 8080));
        System.out.println("Stub server on " + server.url());
        System.out.flush();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
        System.out.flush();
    }

    // ---- uploads -------------------------------------------------------------------------------------------------

    /** Stores an upload in the temp dir and returns the path it is served under, e.g. /Uploads/ab12.jpeg. */
    String store(Upload u) {
        String ext = "";
        if (u.fileName != null && u.fileName.lastIndexOf('.') > 0) {
            ext = u.fileName.substring(u.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT);
        } else if (u.contentType != null && u.contentType.startsWith("video")) {
            ext = ".mp4";
        } else if (u.contentType != null && u.contentType.startsWith("image")) {
            ext = ".jpeg";
        }
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        try {
            Files.write(uploadDir.resolve(name), u.bytes);
        } catch (IOException e) {
            throw new Refusal(500, "Could not store the upload.");
        }
        return "/Uploads/" + name;
    }

    /** Stores generated bytes (e.g. a video's placeholder thumbnail) like an upload. */
    String store(byte[] bytes, String fileName) {
        Upload u = new Upload();
        u.fileName = fileName;
        u.bytes = bytes;
        return store(u);
    }

    static boolean isVideo(Upload u, String mediaType) {
        if (mediaType != null && mediaType.equalsIgnoreCase("video")) return true;
        String n = u.fileName == null ? "" : u.fileName.toLowerCase(Locale.ROOT);
        return (u.contentType != null && u.contentType.startsWith("video"))
                || n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mov") || n.endsWith(".webm");
    }

    private void serveUpload(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Path file = uploadDir.resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || !Files.isRegularFile(file)) {
            send(ex, 404, GSON.toJson(fail("No such file.")));
            return;
        }
        String n = name.toLowerCase(Locale.ROOT);
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".3gp") ? "video/3gpp" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------------------------------

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 0);
        m.put("message", message);
        return m;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        int status;
        String body;
        try {
            if (method.equals("GET") && path.toLowerCase(Locale.ROOT).startsWith("/uploads/")) {
                serveUpload(ex, path);
                log(method + " " + path + " -> 200");
                return;
            }
            Handler h = routes.get(method + " " + path.toLowerCase(Locale.ROOT));
            if (h == null) throw new Refusal(404, "No such path: " + method + " " + path);
            Req req = parse(ex, method, path);
            Object reply;
            synchronized (db) {
                reply = h.handle(req);
            }
            status = 200;
            body = GSON.toJson(reply);
        } catch (Refusal r) {
            status = r.status;
            body = GSON.toJson(r.body != null ? r.body : fail(r.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = GSON.toJson(fail("Server error: " + e));
        }
        log(method + " " + path + " -> " + status + (status >= 400 ? " " + body : ""));
        send(ex, status, body);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Handlers only ever see the parsed Req, and no request header other than Content-Type is
     * read, so unlike CometChat's REST API, which refuses a request without valid apiKey and appId
     * headers, this stub checks no key or app id on any route.
     */
    private static Req parse(HttpExchange ex, String method, String path) throws IOException {
        Req req = new Req();
        req.method = method;
        req.path = path;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, req);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (body.length == 0) return req;
        if (lower.startsWith("multipart/")) {
            parseMultipart(body, boundary(type), req);
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JsonElement e;
                try {
                    e = new JsonParser().parse(text);
                } catch (RuntimeException bad) {
                    throw new Refusal(400, "The request body is not JSON.");
                }
                if (!e.isJsonObject()) throw new Refusal(400, "The request body must be a JSON object.");
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    req.params.put(en.getKey(), en.getValue());
                }
            }
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Req req) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            req.params.put(k, new JsonPrimitive(v));
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = piece.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"")) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        throw new Refusal(400, "Multipart body without a boundary.");
    }

    /** Splits a multipart/form-data body: text parts become params, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            byte[] data = new byte[Math.max(0, end - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    fileName = headerParam(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    Upload u = new Upload();
                    u.field = name;
                    u.fileName = fileName;
                    u.contentType = type;
                    u.bytes = data;
                    req.files.put(name, u);
                } else {
                    req.params.put(name, new JsonPrimitive(new String(data, StandardCharsets.UTF_8)));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            int eq = piece.indexOf('=');
            if (eq > 0 && piece.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = piece.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
