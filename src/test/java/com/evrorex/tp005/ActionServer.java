package com.evrorex.tp005;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tests' server: answers each action with the body set for it ("0" when none is set), keeps
 * the query of the last request of each action, and points Constant.URL at itself.
 */
public class ActionServer {

    private final HttpServer server;
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, Map<String, String>> queries = new HashMap<>();

    public ActionServer() throws Exception {
        // Port 0 lets the system pick a free port; Constant.URL below carries it to the app.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            // Only values are decoded; a pair without '=' maps to an empty value.
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] nv = pair.split("=", 2);
                query.put(nv[0], URLDecoder.decode(nv.length > 1 ? nv[1] : "", "UTF-8"));
            }
            String body;
            // Inside the lambda this is the ActionServer, so the handler thread shares the lock of
            // answer, query and forget.
            synchronized (this) {
                // A request without an action is kept under the null key.
                queries.put(query.get("action"), query);
                body = answers.getOrDefault(query.get("action"), "0");
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Each new server repoints the app, so a test may stop one and start another on a fresh
        // port.
        Constant.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized ActionServer answer(String action, String body) {
        answers.put(action, body);
        return this;
    }

    /** The query of the last request of this action, or null. */
    public synchronized Map<String, String> query(String action) {
        return queries.get(action);
    }

    public synchronized void forget() {
        queries.clear();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Waits, at most 15 s, until no request thread of the app runs, and runs what they posted to
     * the main looper.
     */
    public static void await() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        // Two checks in a row with no request thread end the wait; any running request resets the
        // count.
        while (quiet < 2 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
            quiet = requestRunning() ? 0 : quiet + 1;
            // Idling the main looper runs the callbacks that finished requests posted to it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static boolean requestRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Matched by exact class name; if that class is renamed, await returns after two
                // checks without waiting.
                if (frame.getClassName().equals("com.evrorex.tp005.network.HttpRequest")) {
                    return true;
                }
            }
        }
        return false;
    }
}
