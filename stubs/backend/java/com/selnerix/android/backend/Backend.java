// Part of the backend stand-in for the app's PHP endpoints (test code, not shipped).
package com.selnerix.android.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on 127.0.0.1 answering the app's /api/*.php calls from an in-memory {@link Store}.
 * Routes are keyed by PHP file plus action ("a", or "action" for client.php, "cat" for data.php; ""
 * when the call has none). Requests are handled one at a time on a single daemon thread.
 * Usage in a test: {@code Backend b = Backend.start(0); System.setProperty("selnerix.scheme", "http://");
 * System.setProperty("selnerix.host", b.hostSetting());}
 */
public final class Backend {
    private static final Map<String, String> ACTION_PARAM = Map.of("client.php", "action", "data.php", "cat");

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private HttpServer server;
    private ExecutorService executor;

    public Backend() {
        Module[] modules = {new CoreModule(), new AccountModule(), new ResumeModule(), new RewardModule(),
                new JobsModule(), new FriendModule(), new ShareModule()};
        for (Module m : modules) m.register(this);
    }

    /** Starts a fresh backend (fresh store) on the port; 0 picks a free one. */
    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    /** The value for the system property "selnerix.host", e.g. "127.0.0.1:8099/". */
    public String hostSetting() { return "127.0.0.1:" + port() + "/"; }

    public Store store() { return store; }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** Registers a handler; registering the same route twice is an error (see {@link #override}). */
    public Backend on(String script, String action, Handler h) {
        if (routes.putIfAbsent(key(script, action), h) != null) {
            throw new IllegalStateException("route registered twice: " + key(script, action));
        }
        return this;
    }

    /** Replaces (or adds) a handler, e.g. for a test that wants one endpoint to fail. */
    public Backend override(String script, String action, Handler h) {
        routes.put(key(script, action), h);
        return this;
    }

    private static String key(String script, String action) {
        return script + "#" + (action == null ? "" : action);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Request req = null;
        try {
            String path = ex.getRequestURI().getRawPath();
            if (!path.startsWith("/api/")) {
                reply = notFound(ex.getRequestMethod() + " " + path);
            } else {
                String script = URLDecoder.decode(path.substring(5), StandardCharsets.UTF_8);
                req = new Request(ex.getRequestMethod(), script, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
                String actionParam = ACTION_PARAM.getOrDefault(script, "a");
                req.setAction(actionParam, req.param(actionParam, ""));
                Handler h = routes.get(key(script, req.action()));
                if (h == null) h = routes.get(key(script, "*"));
                if (h == null) {
                    reply = notFound(req.route());
                } else {
                    Object result = h.handle(req);
                    reply = result instanceof Reply ? (Reply) result : Reply.json(200, result);
                }
            }
        } catch (Exception e) {
            System.err.println("[backend] " + (req == null ? ex.getRequestURI() : req) + " failed:");
            e.printStackTrace();
            reply = Reply.json(500, Reply.answer(500, String.valueOf(e)));
        }
        if (Boolean.getBoolean("selnerix.backend.log")) {
            System.err.println("[backend] " + (req == null ? ex.getRequestURI() : req) + " -> " + reply.status
                    + (reply.contentType.startsWith("application/json") ? " " + new String(reply.body, StandardCharsets.UTF_8) : ""));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private static Reply notFound(String what) {
        System.err.println("[backend] no such endpoint: " + what);
        return Reply.json(404, Reply.answer(404, "no such endpoint: " + what));
    }
}
