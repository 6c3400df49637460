package ir.melberex.hooshestan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import ir.tapsell.plus.ProxyHandler;
import ir.tapsell.plus.ServiceWrapper;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.WaterfallTracker;
import ir.tapsell.plus.hj0;
import ir.tapsell.plus.ij0;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.ZoneModelTracker;
import ir.tapsell.sdk.advertiser.TapsellAdActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ad bridge on ir.melberex.hooshestan/tapsell, from MainActivity's start, with this test as the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class TapsellBridgeTest {
    private static final String ZONE = "0123456789abcdefABCDEF01";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Sends a call as the Dart side; the answer slot fills when the reply comes. */
    private Object[] send(String method, Object arguments) {
        Object[] answer = {"no reply"};
        activity.getFlutterEngine().getDartExecutor().dartMessenger.handleMessageFromDart("ir.melberex.hooshestan/tapsell",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
                    try {
                        answer[0] = reply == null ? "notImplemented" : StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
                    } catch (FlutterException e) {
                        answer[0] = e.code + ": " + e.getMessage();
                    }
                });
        return answer;
    }

    private Object call(String method, Object arguments) {
        Object[] answer = send(method, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    /** A bridge of its own on the app's messenger, with a reply that records what it gets. */
    private hj0 reply(int kind) {
        ij0 bridge = new ij0(activity, activity.getFlutterEngine().getDartExecutor().getBinaryMessenger());
        return new hj0(bridge, new MethodChannel.Result() {
            public void success(Object result) { answers.add("success " + result); }
            public void error(String code, String message, Object details) { answers.add(code + ": " + message); }
            public void notImplemented() { answers.add("notImplemented"); }
        }, kind);
    }

    @Test
    public void a_initializeTurnsOffPersonalisedAdsAndRepliesOnce() {
        TapsellPlus.gdprConsent = null;
        assertNull(call("initialize", null));
        assertEquals(Boolean.FALSE, TapsellPlus.gdprConsent);

        hj0 reply = reply(0);
        TapsellBridge$initialize$1 listener = new TapsellBridge$initialize$1(reply.e, reply);
        listener.onInitializeFailed(AdNetworks.ADMOB, new AdNetworkError("other network"));
        listener.onInitializeFailed(AdNetworks.TAPSELLPLUS, new AdNetworkError("bad key"));
        listener.onInitializeSuccess(AdNetworks.TAPSELLPLUS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("initialization: bad key"), answers);
        assertFalse(reply.e.initialized);
    }

    @Test
    public void b_requestNeedsInitAndAHexZone() {
        assertEquals("not_ready: SDK not initialized or Zone ID invalid.", call("requestInterstitial", Map.of("zone", ZONE)));
        call("initialize", null);
        assertTrue(((String) call("requestInterstitial", Map.of("zone", "0123456789abcdefABCDEF0g"))).startsWith("not_ready"));
        assertTrue(((String) call("requestInterstitial", Map.of("zone", ZONE + "0"))).startsWith("not_ready"));
        Object first = call("requestInterstitial", Map.of("zone", ZONE));
        assertTrue(first instanceof String);
        assertNotEquals(first, call("requestInterstitial", Map.of("zone", ZONE)));

        new TapsellBridge$1$1(reply(8)).error("no fill");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ad_request: no fill"), answers);
    }

    @Test
    public void c_showOneAdAtATime() {
        assertTrue(((String) call("showInterstitial", Map.of("id", "x"))).startsWith("not_ready"));
        call("initialize", null);
        assertTrue(((String) call("showInterstitial", Map.of("id", " "))).startsWith("not_ready"));
        Object id = call("requestInterstitial", Map.of("zone", ZONE));
        Object other = call("requestInterstitial", Map.of("zone", ZONE));
        Object[] first = send("showInterstitial", Map.of("id", id));
        Object[] second = send("showInterstitial", Map.of("id", other));
        assertEquals("no reply", first[0]);
        assertEquals("not_ready: Ad display is unavailable.", second[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first[0]);
        // Shown once, the id is unknown; the error clears showing, so the next ad shows.
        assertEquals("ad_show: No filled ad for response id " + id + ".", call("showInterstitial", Map.of("id", id)));
        assertNull(call("showInterstitial", Map.of("id", other)));
    }

    @Test
    public void d_otherMethodsAndFailures() {
        assertEquals("notImplemented", call("loadBanner", null));
        assertTrue(((String) call("requestInterstitial", Map.of("zone", 5))).startsWith("tapsell_error: "));
        controller.destroy();
        assertEquals("notImplemented", call("initialize", null));
    }

    @Test
    public void e_closeCallbackFinishesTheAdActivity() {
        TapsellAdActivity ad = Robolectric.buildActivity(TapsellAdActivity.class).setup().get();
        new ProxyHandler(ad, 0).a();
        assertTrue(ad.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void f_waterfallLookups() {
        ZoneModel admob = new ZoneModel("z1", AdNetworks.ADMOB);
        ZoneModel tapsell = new ZoneModel("z2", AdNetworks.TAPSELLPLUS);
        WaterfallTracker tracker = new WaterfallTracker(new WaterfallModel(List.of(admob, tapsell)));
        tracker.zoneTrackers.put("z1", new ZoneModelTracker(true, false));
        tracker.zoneTrackers.put("z2", new ZoneModelTracker(true, true));
        ServiceWrapper holder = ServiceWrapper.getMapHolder();
        ((HashMap<String, Object>) holder.payload).put("interstitial", tracker);
        assertSame(admob, holder.findZoneModel("interstitial", "z1"));
        assertNull(holder.findZoneModel("interstitial", "z9"));
        assertNull(holder.findZoneModel("banner", "z1"));
        assertSame(tapsell, holder.findFilledZone("interstitial"));
        tracker.zoneTrackers.put("z2", new ZoneModelTracker(true, false));
        assertNull(holder.findFilledZone("interstitial"));
    }
}
