package ir.tapsell.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMethodCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private String key, body;
    private HttpServer server;
    private int port;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Serves /gzip and /plain (200 with a wait), /moved (302) and any other path (503). */
    private void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            key = ex.getRequestHeaders().getFirst("X-Goog-Api-Key");
            body = new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            byte[] answer = "{\"other\":[1],\"nextRequestWaitMillis\":\"42\"}".getBytes(StandardCharsets.UTF_8);
            if (path.equals("/gzip")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                    gz.write(answer);
                }
                answer = out.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            if (path.equals("/moved")) ex.getResponseHeaders().set("Location", "http://127.0.0.1/next");
            ex.sendResponseHeaders(Map.of("/gzip", 200, "/plain", 200, "/moved", 302).getOrDefault(path, 503), answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        port = server.getAddress().getPort();
    }

    private SendResult send(String path, Object item) throws IOException {
        Map<Class<?>, Function<Object, Map<String, ?>>> objects = Map.of(LogBatch.class, b -> Map.of("logRequest", ((LogBatch) b).logRequests));
        Map<Class<?>, Function<Object, ?>> values = Map.of(UUID.class, Object::toString);
        UploadBackend backend = new UploadBackend(new JsonEncoderHandle(new JsonEncoderConfig(objects, values, null, true)), 5000);
        URL url = new URL("http://127.0.0.1:" + port + path);
        return new ProxyHandler(backend, 0).sendRequest(new CompositeRecord(url, new LogBatch(List.of(item)), "key-1"));
    }

    @Test
    public void uploadsGzipJsonAndReadsWait() throws IOException {
        serve();
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("source", "app");
        event.put("skipped", null);
        event.put("id", new UUID(0, 1));
        event.put("data", new byte[] {1, 2});
        SendResult result = send("/gzip", event);
        assertEquals(200, result.code);
        assertEquals(42, result.nextRequestWaitMillis);
        assertEquals("key-1", key);
        assertEquals("{\"logRequest\":[{\"source\":\"app\",\"id\":\"" + new UUID(0, 1) + "\",\"data\":\"AQI=\"}]}", body);
        // A body the server does not mark as gzip is read as it is.
        assertEquals(42, send("/plain", "x").nextRequestWaitMillis);
    }

    @Test
    public void redirectAnswersLocation() throws IOException {
        serve();
        SendResult result = send("/moved", "x");
        assertEquals(302, result.code);
        assertEquals(new URL("http://127.0.0.1/next"), result.redirect);
    }

    @Test
    public void failuresAnswerCodes() throws IOException {
        serve();
        SendResult other = send("/fail", "x");
        assertEquals(503, other.code);
        assertNull(other.redirect);
        // No encoder takes a plain Object: the body can't be written.
        assertEquals(400, send("/plain", new Object()).code);
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(500, send("/plain", "x").code);
    }

    @Test
    public void defaultKindCreatesStoreSchema() {
        SQLiteDatabase db = ((EventSchemaManager) new ServiceWrapper((ContextSupplier) () -> ctx, 0).get()).getWritableDatabase();
        assertTrue(ctx.getDatabasePath("com.google.android.datatransport.events").exists());
        for (String table : List.of("events", "transport_contexts", "log_event_dropped")) assertEquals(0, DatabaseUtils.queryNumEntries(db, table));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "global_log_event_state"));
    }

    @Test
    public void kind3BuildsCreationContext() {
        LocalizationSupport localization = new LocalizationSupport(ctx, new ChannelBinding(new DartExecutor().getBinaryMessenger(), "flutter/localization", JSONMethodCodec.INSTANCE, 6));
        CompoundHolder holder = (CompoundHolder) new ServiceWrapper(localization, 3).get();
        assertEquals(ctx, holder.context);
        assertTrue(Math.abs(holder.wallClock.getTime() - System.currentTimeMillis()) < 60_000);
        assertEquals(SystemClock.elapsedRealtime(), holder.monotonicClock.getTime());
    }

    private LocalEventStore store;

    /** A store holding the dropped counts given as (source, reason, count) triples. */
    private SQLiteDatabase store(Object... dropped) {
        store = new LocalEventStore(new EventSchemaManager(ctx, EventSchemaManager.schemaVersion, "t.db"), new TimeSource(18), new LocalEventStore.Config(600_000));
        for (int i = 0; i < dropped.length; i += 3) sql("INSERT INTO log_event_dropped VALUES (?, ?, ?)", dropped[i], dropped[i + 1], dropped[i + 2]);
        return store.getDatabase();
    }

    private void sql(String sql, Object... args) {
        store.getDatabase().execSQL(sql, args);
    }

    private void event(long context, long time) {
        sql("INSERT OR IGNORE INTO transport_contexts (_id, backend_name, priority) VALUES (?, 'cct', 0)", context);
        sql("INSERT INTO events (context_id, transport_name, timestamp_ms, uptime_ms, payload) VALUES (?, 't', ?, 0, x'00')", context, time);
    }

    @Test
    public void kind18ReportsDroppedCounts() {
        store("a", 1, 5, "a", 9, 2, "b", 2, 3);
        sql("UPDATE global_log_event_state SET last_metrics_upload_ms = ?", 1000);
        ClientMetricsReport report = (ClientMetricsReport) new ProxyHandler(store, 18).execute();
        assertEquals(1000, report.window[0]);
        Map<String, List<long[]>> sources = new HashMap<>();
        report.logSources.forEach(e -> sources.put(e.getKey(), e.getValue()));
        assertEquals(2, sources.size());
        // Reason 9 is unknown and counts as reason 0.
        assertArrayEquals(new long[] {0, 2}, sources.get("a").get(1));
        assertArrayEquals(new long[] {2, 3}, sources.get("b").get(0));
        assertTrue(report.storageBytes > 0);
    }

    @Test
    public void kind19DeletesOldEvents() {
        SQLiteDatabase db = store("t", 1, 3);
        long now = System.currentTimeMillis();
        event(1, now - 3_600_000);
        event(1, now - 700_000);
        event(1, now);
        assertEquals(2, new ProxyHandler(store, 19).execute());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"));
        assertEquals(5, DatabaseUtils.longForQuery(db, "SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 't' AND reason = 1", null));
    }

    @Test
    public void kind20ClearsCountsAndStampsUpload() {
        SQLiteDatabase db = store("a", 1, 5);
        long before = System.currentTimeMillis();
        new ProxyHandler(new MetricsUploader(store), 20).execute();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        long stamp = DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
    }

    @Test
    public void defaultKindSchedulesContextsWithEvents() {
        store();
        event(1, 5);
        event(1, 6);
        event(3, 5);
        sql("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (2, 'cct', 1)");
        MutableHolder initializer = new MutableHolder(0, false);
        initializer.context = store;
        initializer.collector = new CompositeRecord(1);
        new ProxyHandler(initializer, 21).execute();
        assertEquals(Map.of(1L, 1, 3L, 1), ((CompositeRecord) initializer.collector).payload);
    }
}
