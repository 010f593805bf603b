package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The replacement of the app's server (which can't be had): a JDK HTTP server on 127.0.0.1.
 * It answers each {@code .php} path that the app posts to, by its file name, in the app's
 * envelope {"status":"ok","msg":"…","data":…}, from what earlier calls stored; the data that
 * the app only reads comes from data.json. Uploaded files are kept and served under /files/.
 * A path without ".php" stands for an outside service and answers in that service's own form.
 * The app reaches it when the system property mvpframe.server holds its {@link #url()}.
 */
public class StubServer {

    /** A path's answer: the envelope's data, or a {@link Fail} for another status. */
    public interface Route {
        Object answer(Req req);
    }

    /** Ends a request with a status other than "ok" and the server's message. */
    public static class Fail extends RuntimeException {
        final String status;

        public Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }

        public Fail(String msg) {
            this("fail", msg);
        }
    }

    /** A request's text fields (form, query, JSON or multipart) and uploaded files. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> files = new LinkedHashMap<>();

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /** A field that the path can't do without. */
        public String need(String key) {
            String value = get(key);
            if (value.isEmpty()) {
                throw new Fail("缺少参数 " + key);
            }
            return value;
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Path files;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        files = Files.createTempDirectory("stubserver");
        store = new Store(readData(), this);
        // the download of data.json's app version: a placeholder file in place of the package
        String link = Store.text(store.data.getAsJsonObject("app_version"), "link");
        Files.write(files.resolve(link.substring(link.lastIndexOf('/') + 1)), "placeholder package".getBytes(StandardCharsets.UTF_8));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Paths.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** Keeps an uploaded file and gives the URL that serves it. */
    public String keepFile(String name, byte[] content) {
        try {
            String stored = store.nextId("file") + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(files.resolve(stored), content);
            return url() + "/files/" + stored;
        } catch (IOException e) {
            throw new Fail("保存文件失败");
        }
    }

    /** data.json, with the keys of each area's own data file beside it. */
    private static JsonObject readData() throws IOException {
        JsonObject data = new JsonObject();
        for (String name : new String[]{"data", "home", "records", "find", "identify", "mine", "projects", "projectrecords"}) {
            try (InputStream in = StubServer.class.getResourceAsStream(name + ".json")) {
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(entry -> data.add(entry.getKey(), entry.getValue()));
                }
            }
        }
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/")) {
            Path file = files.resolve(name);
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        Route route = routes.get(name);
        if (route == null) {
            envelope.put("status", "fail");
            envelope.put("msg", "未知接口 " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = route.answer(parse(exchange));
                }
                if (!name.endsWith(".php")) {
                    // a path of an outside service (getNameByKeyword): the answer in that service's own form
                    send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                envelope.put("status", "ok");
                envelope.put("msg", "");
                envelope.put("data", data);
            } catch (Fail fail) {
                envelope.put("status", fail.status);
                envelope.put("msg", fail.getMessage());
            } catch (RuntimeException e) {
                // a fault of the replacement itself: answered, and shown on its output
                e.printStackTrace();
                envelope.put("status", "fail");
                envelope.put("msg", "服务器错误 " + e);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8",
                new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        readQuery(exchange.getRequestURI().getRawQuery(), req);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return req;
        }
        if (type.startsWith("multipart/form-data")) {
            readMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9), req);
        } else if (type.startsWith("application/json")) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                req.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            readQuery(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void readQuery(String query, Req req) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void readMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String field = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                req.params.put(field, new String(bytes, StandardCharsets.UTF_8));
            } else {
                req.files.put(field, keepFile(fileName, bytes));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the replacement alone: {@code StubServer [port]}. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server replacement at " + server.url());
    }
}
