package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.renderer.e;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import ir.melberex.hooshestan.MainActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Flutter's other engine channels, from MainActivity's start, with this test as the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class EngineChannelsTest {
    private MainActivity activity;
    private FlutterEngine engine;
    private DartMessenger dart;
    private final List<Object> got = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
        dart = engine.getDartExecutor().dartMessenger;
    }

    /** The decoded answer, an error's FlutterException or "notImplemented"; null until answered. */
    private Object[] call(String channel, MethodCodec codec, String method, Object args) {
        Object[] answer = new Object[1];
        dart.handleMessageFromDart(channel, codec.encodeMethodCall(new MethodCall(method, args)), reply -> {
            try {
                answer[0] = reply == null ? "notImplemented" : codec.decodeEnvelope(reply);
            } catch (FlutterException ex) {
                answer[0] = ex;
            }
        });
        return answer;
    }

    private String viewsError(String method, Object args) {
        return ((FlutterException) call("flutter/platform_views", StandardMethodCodec.INSTANCE, method, args)[0]).getMessage();
    }

    @Test
    public void localizationAnswersStringResources() throws Exception {
        String loc = "flutter/localization";
        String m = "Localization.getStringResource";
        JSONMethodCodec json = JSONMethodCodec.INSTANCE;
        assertEquals("Hooshestan", call(loc, json, m, new JSONObject().put("key", "app_name"))[0]);
        assertEquals("Hooshestan", call(loc, json, m, new JSONObject().put("key", "app_name").put("locale", "fa_IR"))[0]);
        assertNull(call(loc, json, m, new JSONObject().put("key", "no_such_string"))[0]);
        assertEquals("error", ((FlutterException) call(loc, json, m, new JSONObject())[0]).code);
    }

    @Test
    public void processTextRunsTheChosenActivity() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.translate";
        info.activityInfo.name = "org.example.translate.Translate";
        info.nonLocalizedLabel = "Translate";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        String ch = "flutter/processtext";
        StandardMethodCodec std = StandardMethodCodec.INSTANCE;
        assertEquals(Map.of(info.activityInfo.name, "Translate"), call(ch, std, "ProcessText.queryTextActions", null)[0]);

        Object[] answer = call(ch, std, "ProcessText.processTextAction", List.of(info.activityInfo.name, "salam", true));
        assertNull(answer[0]);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("salam", started.intent.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false));
        shadowOf(activity).callOnActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(Intent.EXTRA_PROCESS_TEXT, "SALAM"));
        assertEquals("SALAM", answer[0]);

        Object[] unknown = call(ch, std, "ProcessText.processTextAction", List.of("org.example.Gone", "x", false));
        assertEquals("error", ((FlutterException) unknown[0]).code);
    }

    @Test
    public void platformViewsAnswerErrorsWithNoViewFactory() {
        assertTrue(viewsError("create", Map.of("id", 3, "viewType", "web", "direction", 0, "width", 10.0, "height", 5.0))
                .contains("unregistered type: web"));
        assertTrue(viewsError("create", Map.of("id", 4, "viewType", "map", "direction", 0, "hybrid", true))
                .contains("unregistered type: map"));
        assertTrue(viewsError("resize", Map.of("id", 3, "width", 20.0, "height", 8.0)).contains("id: 3"));
        assertTrue(viewsError("dispose", Map.of("id", 3)).contains("id: 3"));
    }

    @Test
    public void keyEventsAndOtherChannelsAreWired() throws Exception {
        assertTrue(dart.hasMessageHandler("flutter/spellcheck"));
        assertEquals("notImplemented", call("flutter/scribe", JSONMethodCodec.INSTANCE, "Scribe.isFeatureAvailable", null)[0]);
        assertEquals("notImplemented", call("flutter/platform_views_2", StandardMethodCodec.INSTANCE, "create", null)[0]);

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        for (Object reply : new Object[] {new JSONObject().put("handled", true), new JSONObject().put("handled", "maybe")}) {
            dart.setDartHandler("flutter/keyevent", (message, r) -> r.reply(JSONMessageCodec.INSTANCE.encodeMessage(reply)));
            engine.keyEventChannel.sendFlutterKeyEvent(key, false, got::add);
        }
        dart.setDartHandler("flutter/keyevent", null);
        engine.keyEventChannel.sendFlutterKeyEvent(key, true, got::add);
        assertEquals(List.of(true, false, false), got);
    }

    @Test
    public void messengerSendsAndSetsHandlers() {
        BinaryMessenger messenger = engine.getDartExecutor().getBinaryMessenger();
        dart.setDartHandler("echo", (message, reply) -> {
            got.add(message.get(0));
            reply.reply(ByteBuffer.wrap(new byte[] {(byte) (message.get(0) + 1)}));
        });
        messenger.send("echo", ByteBuffer.wrap(new byte[] {1}));
        messenger.send("echo", ByteBuffer.wrap(new byte[] {5}), reply -> got.add(reply.get(0)));
        assertEquals(List.of((byte) 1, (byte) 5, (byte) 6), got);

        messenger.setMessageHandler("app", (message, reply) -> got.add("app"));
        dart.handleMessageFromDart("app", ByteBuffer.allocate(0), null);
        assertEquals("app", got.get(3));
        messenger.setMessageHandler("app", null);
        assertFalse(dart.hasMessageHandler("app"));
    }

    @Test
    public void renderSurfaceMovesBetweenRenderers() {
        ServiceConnectionTracker surface = activity.renderSurface;
        RenderSurfaceView view = (RenderSurfaceView) surface.connectedServices;
        e old = engine.getRenderer();
        assertTrue(old.listeners.contains(view.displayListener));
        e next = new e();
        surface.attachRenderer(next);
        assertTrue(old.listeners.isEmpty());
        surface.onResume();
        next.onFirstFrame();
        assertEquals(1.0f, view.view.getAlpha(), 0f);
        surface.detachRenderer();
        assertEquals(0.0f, view.view.getAlpha(), 0f);
        assertTrue(next.listeners.isEmpty());
    }

    @Test
    public void activityResultGoesToItsCallback() {
        ServiceConnectionTracker callback = new ServiceConnectionTracker(result -> {
            got.add(result);
            return Unit.INSTANCE;
        });
        callback.onActivityResult("picked");
        assertEquals(List.of("picked"), got);
    }
}
