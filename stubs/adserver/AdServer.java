/*
 * Stand-in for the game's ad servers (ads.example, ad-service.example, api.nativeads.example), which
 * are not rebuilt. It answers HTTPS on 127.0.0.1:443 from the files under stubs/adserver/data/<host>/;
 * the JVM settings -Djdk.net.hosts.file=stubs/hosts and -Djavax.net.ssl.trustStore=stubs/adserver/keystore.p12
 * (password changeit) point the host names here and trust its certificate; under Robolectric
 * -Drobolectric.conscryptMode=OFF keeps the JDK's TLS, which Conscrypt's EC parameters break. Every
 * request is printed and recorded. keystore.p12, the server's key and the clients' trust store, was
 * made with:
 *   keytool -genkeypair -keystore keystore.p12 -storetype PKCS12 -storepass changeit -alias adserver
 *     -keyalg RSA -keysize 2048 -validity 7300 -dname CN=ads.example
 *     -ext san=dns:ads.example,dns:ad-service.example,dns:api.nativeads.example,ip:127.0.0.1
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AdServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Path KEYSTORE =
            Paths.get(System.getProperty("javax.net.ssl.trustStore", "stubs/adserver/keystore.p12"));
    private static final Path DATA = KEYSTORE.toAbsolutePath().getParent().resolve("data");
    private static final Pattern WID = Pattern.compile("\"wid\"\\s*:\\s*\"?(\\w+)");
    private static final Pattern POSITION = Pattern.compile("(?:^|&)position=([^&]*)");

    /*
     * One server per JVM: Robolectric loads this class again in each sandbox, so the server and its
     * state live in JDK types under one system property that every copy of the class shares.
     */
    @SuppressWarnings("unchecked")
    private static final Map<String, Object> STATE = (Map<String, Object>)
            System.getProperties().computeIfAbsent("adserver.state", k -> new ConcurrentHashMap<String, Object>());
    private static final List<Map<String, String>> REQUESTS = shared("requests", new CopyOnWriteArrayList<>());
    private static final Map<String, Integer> STATUS = shared("status", new ConcurrentHashMap<>());
    private static final Map<String, Long> DELAY = shared("delay", new ConcurrentHashMap<>());

    private AdServer() {
    }

    @SuppressWarnings("unchecked")
    private static <T> T shared(String key, T value) {
        return (T) STATE.computeIfAbsent(key, k -> value);
    }

    /** Starts the server unless it already runs. */
    public static void start() {
        synchronized (STATE) {
            if (STATE.containsKey("server")) {
                return;
            }
            try {
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(KEYSTORE)) {
                    keyStore.load(in, PASSWORD);
                }
                KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                keys.init(keyStore, PASSWORD);
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(keys.getKeyManagers(), null, null);
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "adserver");
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", AdServer::handle);
                // The server's own dispatcher thread takes the daemon flag of the thread that starts it.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                STATE.put("server", server);
            } catch (Exception e) {
                throw new IllegalStateException("ad server stand-in failed to start", e);
            }
        }
    }

    public static void stop() {
        HttpsServer server = (HttpsServer) STATE.remove("server");
        if (server != null) {
            server.stop(0);
        }
    }

    /** The requests so far, oldest first, each with the keys method, host, path, query and body. */
    public static List<Map<String, String>> requests() {
        return REQUESTS;
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    /** Answers host + path with this status code (and no data) until reset(). */
    public static void setStatus(String host, String path, int code) {
        STATUS.put(host + path, code);
    }

    /** Answers host + path only after this many milliseconds until reset(). */
    public static void setDelay(String host, String path, long millis) {
        DELAY.put(host + path, millis);
    }

    /** Drops the status codes and delays set above, and the recorded requests. */
    public static void reset() {
        STATUS.clear();
        DELAY.clear();
        REQUESTS.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("[adserver] " + method + " " + host + path + (query == null ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body));
        REQUESTS.add(Map.of("method", method, "host", host, "path", path,
                "query", query == null ? "" : query, "body", body));
        try {
            Long delay = DELAY.get(host + path);
            if (delay != null) {
                Thread.sleep(delay);
            }
            Integer status = STATUS.get(host + path);
            if (status != null) {
                send(exchange, status, "text/plain", ("forced status " + status).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = find(method, host, path, query == null ? "" : query, body);
            if (Files.isRegularFile(file)) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(file.toString()), Files.readAllBytes(file));
            } else if (file.getFileName().toString().contains(".")) {
                // A missing image, video or placement answer.
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                // A report or a tracking hit: accepted, it was printed above.
                send(exchange, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }

    /** The data file that answers a request; it may not exist. */
    private static Path find(String method, String host, String path, String query, String body) {
        Path base = DATA.resolve(host + path).normalize();
        Matcher position = POSITION.matcher(query);
        if (position.find()) {
            return base.resolve(position.group(1) + ".json");
        }
        if ("POST".equals(method) && Files.isDirectory(base)) {
            Matcher wid = WID.matcher(body);
            Path file = wid.find() ? base.resolve(wid.group(1) + ".json") : null;
            return file != null && Files.isRegularFile(file) ? file : base.resolve("default.json");
        }
        Path json = base.resolveSibling(base.getFileName() + ".json");
        return Files.isRegularFile(base) || !Files.isRegularFile(json) ? base : json;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
