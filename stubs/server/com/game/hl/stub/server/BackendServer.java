// Stand-in for the app's backend server (the real one at api.example can't be had), for the tests
// and the start host: an HTTP server on 127.0.0.1 that does the backend's work in memory, from
// seed data (/seed.json) loaded at start. The app is pointed at it with -Dhl.server=base().
package com.game.hl.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * <pre>
 * POST|GET /api2/c/FACEID   the app's calls (form, multipart or query; headers uid, token, deviceid)
 *                           -> 200 {"code":"200"|error code,"msg":..,"data":..}
 * GET  /files/NAME          uploaded files, placeholder pictures and media
 * GET  /upload/..., /pages/...  the web pages the app shows (guides, agreement, VIP, activity)
 *                           and the pictures it names by path (bought photo/video, service head)
 * POST /phone/index.php     the app's stats reports (counted) -> {"status":"1","mes":..}
 * /im/...                   the IM relay (ImRelay), with the same accounts (uid + current token)
 * </pre>
 */
public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService workers;
    private final ScheduledExecutorService timer;
    /** The backend's data; tests of this package reach it directly. */
    final Store store;

    private BackendServer(HttpServer http, ExecutorService workers, ScheduledExecutorService timer, Store store) {
        this.http = http;
        this.workers = workers;
        this.timer = timer;
        this.store = store;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the seed data loaded. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "backend-timer");
                t.setDaemon(true);
                return t;
            });
            final Store store = new Store(base, timer);
            store.loadSeed();
            final Api api = new Api();
            AccountApi.register(api);
            ConfigApi.register(api);
            ServantApi.register(api);
            ChatApi.register(api);
            OrderApi.register(api);
            store.relay = ImRelay.install(http, (uid, token) -> {
                synchronized (store) {
                    return store.tokenOk(uid, token);
                }
            });
            http.createContext("/api2/c/", Http.guard(ex -> {
                String faceId = ex.getRequestURI().getPath().substring("/api2/c/".length());
                Http.Request request = Http.read(ex);
                JsonObject answer;
                synchronized (store) {
                    answer = api.answer(store, faceId, request);
                }
                Http.json(ex, 200, answer);
            }));
            http.createContext("/files/", Http.guard(ex -> {
                String path = ex.getRequestURI().getPath();
                Http.Upload f;
                synchronized (store) {
                    f = store.files.get(path.substring(path.lastIndexOf('/') + 1));
                }
                if (f == null) {
                    Http.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    Http.send(ex, 200, f.type, f.bytes);
                }
            }));
            http.createContext("/phone/", Http.guard(ex -> {
                Http.Request request = Http.read(ex);
                boolean sent = !request.params.getOrDefault("post_data", "").isEmpty();
                synchronized (store) {
                    store.statsReports += sent ? 1 : 0;
                }
                Http.json(ex, 200, Http.obj("status", sent ? "1" : "0", "mes", sent ? "recorded" : "post_data missing"));
            }));
            http.createContext("/", Http.guard(ex -> {
                Http.Upload f = store.paths.get(ex.getRequestURI().getPath());
                if (f == null) {
                    Http.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    Http.send(ex, 200, f.type, f.bytes);
                }
            }));
            ExecutorService workers = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(workers);
            http.start();
            System.out.println("[server] backend stand-in at " + base);
            return new BackendServer(http, workers, timer, store);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for -Dhl.server. */
    public String base() {
        return store.base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
        timer.shutdownNow();
    }
}
