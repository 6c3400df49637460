/*
 * Drives MainActivity's Flutter engine from the Dart side under Robolectric: each test encodes a
 * method call with a JSON or standard codec, hands it to the engine's DartMessenger as if it came
 * from Dart, and decodes the reply. The start method builds a fresh activity before every test.
 * The shared list got collects values that callbacks deliver, so tests can check both their
 * content and their order. Besides the channel handlers, the tests cover key event replies, raw
 * binary messaging, swapping renderers on the render surface and delivering activity results.
 */
package ir.tapsell.plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.view.KeyEvent;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.*;
import ir.melberex.hooshestan.MainActivity;
import java.nio.ByteBuffer;
import java.util.*;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The Dart side of MainActivity's other engine channels. */
@RunWith(RobolectricTestRunner.class)
public class EngineChannelsTest {
    MainActivity act;
    FlutterEngine engine;
    DartMessenger dart;
    /**
     * Reply callbacks append here in arrival order; JUnit creates a new test instance per method,
     * so each test starts with it empty.
     */
    final List<Object> got = new ArrayList<>();
    static final MethodCodec JSON = JSONMethodCodec.INSTANCE, STD = StandardMethodCodec.INSTANCE;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the engine and its
        // channels exist before any call is sent.
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = act.getFlutterEngine();
        dart = engine.getDartExecutor().dartMessenger;
    }

    /** Answer, error or "notImplemented"; null until answered. */
    Object[] call(String channel, MethodCodec c, String method, Object args) {
        // The one-slot array lets the lambda hand its result back. The slot stays null until the
        // handler replies, which can be later, as with the process-text call that is only answered
        // after the activity result.
        Object[] a = new Object[1];
        dart.handleMessageFromDart(channel, c.encodeMethodCall(new MethodCall(method, args)), b -> {
            try {
                // A null reply buffer is how an unhandled method is answered, so it becomes the
                // marker string. decodeEnvelope throws FlutterException for an error envelope, and
                // that exception is stored in place of a result.
                a[0] = b == null ? "notImplemented" : c.decodeEnvelope(b);
            } catch (FlutterException ex) {
                a[0] = ex;
            }
        });
        return a;
    }

    /**
     * Returns the string value, null for an unknown key, or a FlutterException.
     */
    Object loc(JSONObject args) {
        return call("flutter/localization", JSON, "Localization.getStringResource", args)[0];
    }

    /**
     * Expects the call to fail; a success reply makes the cast throw instead of the message check
     * failing.
     */
    void views(String part, String method, Map<String, Object> args) {
        assertTrue(((FlutterException) call("flutter/platform_views", STD, method, args)[0]).getMessage().contains(part));
    }

    @Test
    public void localization() throws Exception {
        assertEquals("Hooshestan", loc(new JSONObject().put("key", "app_name")));
        assertNull(loc(new JSONObject().put("key", "no_such_string")));
        // An argument object without a key is answered with an error rather than null.
        assertTrue(loc(new JSONObject()) instanceof FlutterException);
    }

    @Test
    public void processText() {
        ResolveInfo info = new ResolveInfo();
        ActivityInfo ai = info.activityInfo = new ActivityInfo();
        ai.packageName = "org.ex";
        ai.name = "org.ex.T";
        info.nonLocalizedLabel = "T";
        // Registers exactly one activity that answers ACTION_PROCESS_TEXT for plain text, so the
        // query maps one class name to its label.
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        String ch = "flutter/processtext";
        assertEquals(Map.of("org.ex.T", "T"), call(ch, STD, "ProcessText.queryTextActions", null)[0]);

        // Arguments are the activity name, the text and the read-only flag; the reply is held back
        // until the started activity returns.
        Object[] a = call(ch, STD, "ProcessText.processTextAction", List.of("org.ex.T", "salam", true));
        var started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("salam", started.intent.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false));
        // Delivering a result under the started activity's request code is what completes the
        // pending call with the returned text.
        shadowOf(act).callOnActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(Intent.EXTRA_PROCESS_TEXT, "SALAM"));
        assertEquals("SALAM", a[0]);
    }

    @Test
    public void platformViews() {
        // Neither view type is registered, so creation fails with a message naming the type; the
        // resize of id 3 then fails naming the id, because that view was never made.
        views("unregistered type: web", "create",
                Map.of("id", 3, "viewType", "web", "direction", 0, "width", 1.0, "height", 1.0));
        views("unregistered type: map", "create", Map.of("id", 4, "viewType", "map", "direction", 0, "hybrid", true));
        views("id: 3", "resize", Map.of("id", 3, "width", 2.0, "height", 2.0));
    }

    @Test
    public void keyEventsAndOtherChannels() throws Exception {
        assertTrue(dart.hasMessageHandler("flutter/spellcheck"));
        // Both channels answer with a null buffer, which call turns into notImplemented.
        assertEquals("notImplemented", call("flutter/scribe", JSON, "Scribe.isFeatureAvailable", null)[0]);
        assertEquals("notImplemented", call("flutter/platform_views_2", STD, "create", null)[0]);

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // Dart first answers handled true and then a non-boolean value; the callback receives
        // false for the second.
        for (Object v : new Object[] {true, "maybe"}) {
            JSONObject reply = new JSONObject().put("handled", v);
            dart.setDartHandler("flutter/keyevent", (m, r) -> r.reply(JSONMessageCodec.INSTANCE.encodeMessage(reply)));
            engine.keyEventChannel.sendFlutterKeyEvent(key, false, got::add);
        }
        // With no Dart handler the event still completes and reports false, giving true, false,
        // false in that order.
        dart.setDartHandler("flutter/keyevent", null);
        engine.keyEventChannel.sendFlutterKeyEvent(key, true, got::add);
        assertEquals(List.of(true, false, false), got);
    }

    @Test
    public void messenger() {
        BinaryMessenger m = engine.getDartExecutor().getBinaryMessenger();
        dart.setDartHandler("echo", (b, r) -> {
            got.add(b.get(0));
            r.reply(ByteBuffer.wrap(new byte[] {(byte) (b.get(0) + 1)}));
        });
        // A send with no callback still reaches the Dart handler, which records 1.
        m.send("echo", ByteBuffer.wrap(new byte[] {1}));
        // The handler records 5 and replies 5 + 1 = 6, so the list ends 1, 5, 6.
        m.send("echo", ByteBuffer.wrap(new byte[] {5}), r -> got.add(r.get(0)));
        assertEquals(List.of((byte) 1, (byte) 5, (byte) 6), got);

        m.setMessageHandler("app", (b, r) -> got.add("app"));
        // A message from Dart on app reaches the handler set through the binary messenger and
        // becomes the fourth entry.
        dart.handleMessageFromDart("app", ByteBuffer.allocate(0), null);
        assertEquals("app", got.get(3));
        // Setting a null handler removes the registration.
        m.setMessageHandler("app", null);
        assertFalse(dart.hasMessageHandler("app"));
    }

    @Test
    public void renderer() {
        ServiceConnectionTracker surface = act.renderSurface;
        RenderSurfaceView view = (RenderSurfaceView) surface.connectedServices;
        FlutterRenderer old = engine.getRenderer(), next = new FlutterRenderer();
        // The surface's view listens for display events on whichever renderer is attached;
        // attaching another renderer removes it from the old one.
        assertTrue(old.listeners.contains(view.displayListener));
        surface.attachRenderer(next);
        assertTrue(old.listeners.isEmpty());
        // After resume, the first frame from the new renderer makes the view fully opaque.
        surface.onResume();
        next.onFirstFrame();
        assertEquals(1f, view.view.getAlpha(), 0);
        // Detaching hides the view again and leaves no listener on the detached renderer.
        surface.detachRenderer();
        assertEquals(0f, view.view.getAlpha(), 0);
        assertTrue(next.listeners.isEmpty());
    }

    @Test
    public void activityResult() {
        // onActivityResult passes its value to the given function; the lambda records it and
        // returns Unit.
        new ServiceConnectionTracker(r -> got.add(r) ? Unit.INSTANCE : null).onActivityResult("picked");
        assertEquals(List.of("picked"), got);
    }
}
