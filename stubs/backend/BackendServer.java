package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back end: a small in-memory HTTP server (the JDK's server and Gson).
 * Each call of the app's Retrofit interface is a POST to /api/NAME with form or multipart fields,
 * answered as {"errcode":..,"errmsg":..,"data":..,"extend":..}. Uploaded files are kept in memory
 * and served back under /files/NAME. Start it alone with: java backend.BackendServer [port].
 */
public class BackendServer {
    /** One call of the app: answers a Reply, or any other object as the data of a success. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public final Store store = new Store();
    final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    public BackendServer() {
        AccountRoutes.register(this);
        CustomerRoutes.register(this);
        CallRoutes.register(this);
        ProductRoutes.register(this);
        OrganizationRoutes.register(this);
        SalaryRoutes.register(this);
        CustomerRecordRoutes.register(this);
        LogRoutes.register(this);
    }

    /** Starts a server on localhost; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.setExecutor(Executors.newFixedThreadPool(4));
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back end stand-in at " + backend.baseUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers POST /api/NAME. */
    public void route(String name, Route route) {
        routes.put("/api/" + name, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                if ("PUT".equals(method)) {
                    store.files.put(name, body);
                    send(exchange, 200, "application/octet-stream", new byte[0]);
                    return;
                }
                byte[] data = store.files.get(name);
                send(exchange, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(this, path.substring(path.lastIndexOf('/') + 1));
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                request.parseMultipart(type, body);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
            }
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, request.fields);
            }
            Object result = route.handle(request);
            Reply reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply's shape, as the app's BaseModel reads it. */
    public static class Reply {
        final int errcode;
        final String errmsg;
        final Object data;
        final Object extend;

        Reply(int errcode, String errmsg, Object data, Object extend) {
            this.errcode = errcode;
            this.errmsg = errmsg;
            this.data = data;
            this.extend = extend;
        }

        public static Reply ok(Object data) {
            return new Reply(0, "成功", data, new LinkedHashMap<>());
        }

        public static Reply ok(Object data, Object extend) {
            return new Reply(0, "成功", data, extend);
        }

        /** A success that says something other than the usual "成功". */
        public static Reply said(String errmsg, Object data) {
            return new Reply(0, errmsg, data, new LinkedHashMap<>());
        }

        public static Reply fail(int errcode, String errmsg) {
            return new Reply(errcode, errmsg, new LinkedHashMap<>(), new LinkedHashMap<>());
        }
    }
}
