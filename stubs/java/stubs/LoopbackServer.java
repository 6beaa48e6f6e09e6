// Base of the stand-in servers (the game's and the SDK's servers can't be had here): one HTTP
// server on 127.0.0.1 at a fixed port, started once in the process by runs and tests. It hands
// each request's path and params (query and form body) to answer(), and records them.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LoopbackServer implements HttpHandler {
    private final int port;
    private HttpServer server;
    /** The params of the last request to each path. */
    public final Map<String, Map<String, String>> last = new ConcurrentHashMap<>();

    protected LoopbackServer(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this);
            server.start();
        }
    }

    /** The answer to a request: a String (JSON, or HTML when it starts with '<') or bytes. */
    protected abstract Object answer(String path, Map<String, String> params);

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        parse(body.toString("UTF-8"), params);
        String path = exchange.getRequestURI().getPath();
        last.put(path, params);
        Object answer = answer(path, params);
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes("UTF-8");
        String type = answer instanceof byte[] ? "application/zip" : answer.toString().startsWith("<") ? "text/html" : "application/json";
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
