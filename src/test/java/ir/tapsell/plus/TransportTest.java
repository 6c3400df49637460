/*
 * Tests event upload and local event storage. send posts a batch through UploadBackend to a local
 * HttpServer and reads back the status, wait hint and redirect. The SQLite tests build a
 * LocalEventStore on its own database and run numbered ProxyHandler kinds against it. The store
 * helper creates the schema, optionally seeds log_event_dropped rows and returns the database,
 * while event and sql write rows directly so each test controls event ages and counts; any server
 * created is stopped after each test.
 */
package ir.tapsell.plus;

import static android.database.DatabaseUtils.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import com.sun.net.httpserver.HttpServer;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMethodCodec;
import java.net.*;
import java.util.*;
import java.util.zip.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    String key, body;
    HttpServer server;
    LocalEventStore store;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    SendResult send(String path, Object item) throws Exception {
        // The encoder maps a LogBatch to its logRequest list and a UUID to its string form; the
        // expected body shows that null map values are left out and byte arrays become Base64.
        var config = new JsonEncoderConfig(Map.of(LogBatch.class, b -> Map.of("logRequest", ((LogBatch) b).logRequests)), Map.of(UUID.class, Object::toString), null, true);
        var url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // Kind 0 forwards sendRequest to the backend; the request's third value arrives at the
        // server as the X-Goog-Api-Key header.
        return new ProxyHandler(new UploadBackend(new JsonEncoderHandle(config), 5000), 0).sendRequest(new CompositeRecord(url, new LogBatch(List.of(item)), "k"));
    }

    @Test
    public void upload() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the gzip request and records the key and body, then picks the status from the
        // path: 200 for /gzip and /plain, 302 for /moved, 503 otherwise; only /gzip compresses its
        // reply.
        server.createContext("/", ex -> {
            key = ex.getRequestHeaders().getFirst("X-Goog-Api-Key");
            body = new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes());
            var path = ex.getRequestURI().getPath();
            var gzip = path.equals("/gzip");
            if (gzip) ex.getResponseHeaders().set("Content-Encoding", "gzip");
            ex.getResponseHeaders().set("Location", "http://127.0.0.1/next");
            ex.sendResponseHeaders(Map.of("/gzip", 200, "/plain", 200, "/moved", 302).getOrDefault(path, 503), 0);
            try (var out = gzip ? new GZIPOutputStream(ex.getResponseBody()) : ex.getResponseBody()) {
                // The wait hint is sent as a string and read back as the number 42; the unknown
                // field other is ignored.
                out.write("{\"other\":[1],\"nextRequestWaitMillis\":\"42\"}".getBytes());
            }
        });
        server.start();
        var event = new LinkedHashMap<String, Object>();
        event.put("source", "app");
        event.put("skipped", null);
        event.put("id", new UUID(0, 1));
        event.put("data", new byte[] {1, 2});
        var r = send("/gzip", event);
        assertEquals(List.of(200, 42L, "k"), List.of(r.code, r.nextRequestWaitMillis, key));
        assertEquals("{\"logRequest\":[{\"source\":\"app\",\"id\":\"" + new UUID(0, 1) + "\",\"data\":\"AQI=\"}]}", body);
        assertEquals(42, send("/plain", "x").nextRequestWaitMillis);
        r = send("/moved", "x");
        // A 302 exposes the Location header as redirect; other failures leave redirect null.
        assertEquals(List.of(302, new URL("http://127.0.0.1/next")), List.of(r.code, r.redirect));
        r = send("/fail", "x");
        assertEquals(503, r.code);
        assertNull(r.redirect);
        // An item the encoder cannot serialize is reported as code 400.
        assertEquals(400, send("/plain", new Object()).code);
        server.stop(0);
        // With the server stopped the connection fails and the result code is 500.
        assertEquals(500, send("/plain", "x").code);
    }

    @Test
    public void defaultKindSchema() {
        // Kind 0 yields a schema manager whose database is created at the named path, with empty
        // event tables and one global state row.
        var db = ((EventSchemaManager) new ServiceWrapper((ContextSupplier) () -> ctx, 0).get()).getWritableDatabase();
        assertTrue(ctx.getDatabasePath("com.google.android.datatransport.events").exists());
        for (var t : List.of("events", "transport_contexts", "log_event_dropped")) assertEquals(0, queryNumEntries(db, t));
        assertEquals(1, queryNumEntries(db, "global_log_event_state"));
    }

    @Test
    public void kind3Holder() {
        var binding = new ChannelBinding(new DartExecutor().getBinaryMessenger(), "flutter/localization", JSONMethodCodec.INSTANCE, 6);
        var holder = (CompoundHolder) new ServiceWrapper(new LocalizationSupport(ctx, binding), 3).get();
        assertEquals(ctx, holder.context);
        // The wall clock is checked to within a minute; the monotonic clock is compared exactly,
        // because Robolectric's clock does not advance on its own.
        assertEquals(System.currentTimeMillis(), holder.wallClock.getTime(), 60_000);
        assertEquals(SystemClock.elapsedRealtime(), holder.monotonicClock.getTime());
    }

    SQLiteDatabase store(String dropped) {
        // The config of 600,000 ms is the maximum event age, as the kind 19 test shows.
        store = new LocalEventStore(new EventSchemaManager(ctx, EventSchemaManager.schemaVersion, "t.db"), new TimeSource(18), new LocalEventStore.Config(600_000));
        if (dropped != null) sql("INSERT INTO log_event_dropped VALUES " + dropped);
        return store.getDatabase();
    }

    void sql(String sql, Object... args) {
        store.getDatabase().execSQL(sql, args);
    }

    void event(long context, long time) {
        // INSERT OR IGNORE lets several events share one transport context row.
        sql("INSERT OR IGNORE INTO transport_contexts (_id, backend_name, priority) VALUES (?, 'cct', 0)", context);
        sql("INSERT INTO events VALUES (?, 't', ?)", context, time);
    }

    @Test
    public void kind18Metrics() {
        // Each tuple is a source, a reason code and a dropped count.
        store("('a', 1, 5), ('a', 9, 2), ('b', 2, 3)");
        sql("UPDATE global_log_event_state SET last_metrics_upload_ms = 1000");
        // Kind 18 builds a report whose window starts at the last upload time and groups the
        // dropped counts by source.
        var report = (ClientMetricsReport) new ProxyHandler(store, 18).execute();
        assertEquals(1000, report.window[0]);
        var sources = new HashMap<String, List<long[]>>();
        report.logSources.forEach(e -> sources.put(e.getKey(), e.getValue()));
        assertEquals(2, sources.size());
        // The 'a' row with reason 9 appears as reason 0 with count 2, while b keeps reason 2 with
        // count 3.
        assertArrayEquals(new long[] {0, 2}, sources.get("a").get(1));
        assertArrayEquals(new long[] {2, 3}, sources.get("b").get(0));
    }

    @Test
    public void kind19DeletesOld() {
        var db = store("('t', 1, 3)");
        long now = System.currentTimeMillis();
        event(1, now - 3_600_000);
        event(1, now - 700_000);
        event(1, now);
        // The two events older than 600,000 ms are deleted, and the dropped count for t rises from
        // 3 to 5.
        assertEquals(2, new ProxyHandler(store, 19).execute());
        assertEquals(1, queryNumEntries(db, "events"));
        assertEquals(5, longForQuery(db, "SELECT events_dropped_count FROM log_event_dropped", null));
    }

    @Test
    public void kind20ClearsDropped() {
        var db = store("('a', 1, 5)");
        // Kind 20 on a MetricsUploader clears the dropped rows and stamps the upload time with the
        // current time.
        new ProxyHandler(new MetricsUploader(store), 20).execute();
        assertEquals(0, queryNumEntries(db, "log_event_dropped"));
        assertEquals(System.currentTimeMillis(), longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null), 5000);
    }

    @Test
    public void defaultKindSchedules() {
        store(null);
        event(1, 5);
        event(1, 6);
        event(3, 5);
        sql("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (2, 'cct', 1)");
        var init = new MutableHolder(0, false);
        init.context = store;
        init.collector = new CompositeRecord(1);
        // Kind 21 schedules each context that has events once, so context 1, with two events, maps
        // to 1 just like context 3, and context 2, which has none, is absent.
        new ProxyHandler(init, 21).execute();
        assertEquals(Map.of(1L, 1, 3L, 1), ((CompositeRecord) init.collector).payload);
    }
}
