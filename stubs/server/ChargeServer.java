// Stand-in for the app's backend (every *.example host that the app names): an HTTPS and HTTP server on
// this machine with in-memory state, answering the endpoints of the app's jobs. Tests and the start reach
// it through a hosts file and a trust store (build/standin.sh, surefire's argLine).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ChargeServer {

    /** One request as the endpoints see it: path without host and leading '/', and all parameters. */
    public static class Call {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body;
        public String contentType;

        public String param(String name) {
            return params.get(name);
        }
    }

    public interface Endpoint {
        /** Returns the whole answer: a {@link Answer}, or any object written as JSON. */
        Object answer(Call call) throws Exception;
    }

    /** The envelope that the app's BaseResponse reads: code 0 is success. */
    public static class Answer {
        public Integer code;
        public String message;
        public long timestamp = Store.now();
        public Object data;

        public Answer(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    public static Answer ok(Object data) {
        return new Answer(0, "success", data);
    }

    public static Answer fail(int code, String message) {
        return new Answer(code, message, null);
    }

    /** Thrown by an endpoint to answer with an error code, e.g. 401 for a missing or stale token. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
    static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
    private static boolean registered;
    /** JVM-wide: the stop of the copy that holds the ports now. */
    private static final String SERVING = "standin.serving";
    private static final Runnable STOP = ChargeServer::stop;
    private static final List<HttpServer> SERVERS = new ArrayList<>();

    /** Adds or replaces the endpoint for a path (no leading '/'). */
    public static void on(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    /**
     * Starts the server. Each Robolectric sandbox loads its own copy of these classes, with its own state: the copy
     * that a test starts takes the ports over from another copy in this JVM, so the test reads the state that serves
     * it. Ports held by another process (the start command) count as started.
     */
    public static synchronized void ensureStarted() throws Exception {
        if (!registered) {
            Endpoints.register();
            registered = true;
        }
        Object serving = System.getProperties().get(SERVING);
        if (serving == STOP) {
            return;
        }
        if (serving instanceof Runnable) {
            ((Runnable) serving).run();
        }
        String keystore = System.getProperty("standin.keystore", "target/standin/keystore.p12");
        try {
            // another loopback address (with a hosts file to match) lets runs side by side on one machine
            String address = System.getProperty("standin.address", "127.0.0.1");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            serve(https);
            serve(HttpServer.create(new InetSocketAddress(address, 80), 0));
            System.getProperties().put(SERVING, STOP);
        } catch (BindException servedByAnotherProcess) {
            stop();
        }
    }

    /** Frees the ports this copy holds. */
    private static synchronized void stop() {
        for (HttpServer server : SERVERS) {
            server.stop(0);
        }
        SERVERS.clear();
    }

    private static SSLContext sslContext(String keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpServer server) {
        server.createContext("/", ChargeServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "charge-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        SERVERS.add(server);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            Call call = read(exchange);
            Endpoint endpoint = ENDPOINTS.get(call.path);
            if (endpoint == null) {
                status = 404;
                answer = fail(404, "no such endpoint: " + call.path);
            } else {
                answer = endpoint.answer(call);
            }
        } catch (Refusal r) {
            answer = fail(r.code, r.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/jpeg"
                : answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        call.path = path;
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        call.body = body.toByteArray();
        call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(call.body, StandardCharsets.UTF_8);
        if (call.contentType != null && call.contentType.contains("json") && text.trim().startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                call.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (call.contentType != null && call.contentType.contains("form-urlencoded")) {
            parseForm(text, call.params);
        }
        return call;
    }

    /** The content of the first file part of a multipart body, or null. */
    public static byte[] filePart(Call call) {
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=")) {
                String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static void parseForm(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    /** Serves until the process is stopped (README's start runs the app in Robolectric beside it). */
    public static void main(String[] args) throws Exception {
        ensureStarted();
        Thread.currentThread().join();
    }
}
