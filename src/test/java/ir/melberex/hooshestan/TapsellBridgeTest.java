/*
 * Exercises the ad bridge from a started MainActivity by sending method calls on its channel. For
 * callbacks the SDK would make, it builds the listener classes directly around a recording reply.
 * send encodes a call and returns a one-element array that the reply fills, without running the
 * looper, so a test can issue a second call before the first reply lands; call adds the idle and
 * unwraps the result. Error replies become "code: message" text, so failures compare as strings
 * such as NO_REQ and NO_SHOW.
 */
package ir.melberex.hooshestan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.plugin.common.*;
import ir.tapsell.plus.*;
import ir.tapsell.plus.model.*;
import ir.tapsell.sdk.advertiser.TapsellAdActivity;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad bridge on ir.melberex.hooshestan/tapsell, from MainActivity's start, with this test as the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class TapsellBridgeTest {
    /**
     * ZONE is accepted as a zone id; NO_REQ and NO_SHOW are the texts of the not_ready errors for
     * requests and for shows.
     */
    static final String ZONE = "0123456789abcdefABCDEF01", NO_REQ = "not_ready: SDK not initialized or Zone ID invalid.",
            NO_SHOW = "not_ready: Ad display is unavailable.";
    MainActivity act;
    final List<String> answers = new ArrayList<>();

    @Before
    public void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Object[] send(String method, Object args) {
        Object[] a = {"no reply"};
        act.getFlutterEngine().getDartExecutor().dartMessenger.handleMessageFromDart("ir.melberex.hooshestan/tapsell",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)), r -> {
                    try {
                        a[0] = r == null ? "notImplemented" : StandardMethodCodec.INSTANCE.decodeEnvelope(r);
                    } catch (FlutterException e) {
                        a[0] = e.code + ": " + e.getMessage();
                    }
                });
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Object call(String method, Object args) {
        Object[] a = send(method, args);
        idle();
        return a[0];
    }

    /** A reply-once wrapper on a bridge of its own, recording into answers. */
    AdResultCallback reply(int kind) {
        // The bridge state here is new, not the activity's, so flags set through this wrapper do
        // not touch the bridge that the channel calls use.
        return new AdResultCallback(new AdBridgeState(act, act.getFlutterEngine().getDartExecutor().getBinaryMessenger()), new MethodChannel.Result() {
            public void success(Object r) { answers.add("success " + r); }
            public void error(String c, String m, Object d) { answers.add(c + ": " + m); }
            // notImplemented is not recorded, so answers holds only successes and errors.
            public void notImplemented() {}
        }, kind);
    }

    @Test
    public void a_initialize() {
        // Reset first because gdprConsent is static and may still hold a value from another test;
        // initialize must set it to false.
        TapsellPlus.gdprConsent = null;
        assertNull(call("initialize", null));
        assertEquals(Boolean.FALSE, TapsellPlus.gdprConsent);

        AdResultCallback r = reply(0);
        // The init listener is built directly and fed SDK callbacks. A failure from ADMOB adds no
        // answer, the TAPSELLPLUS failure answers an initialization error carrying its message,
        // and the later success adds nothing and leaves initialized false.
        TapsellBridge$initialize$1 l = new TapsellBridge$initialize$1(r.bridge, r);
        l.onInitializeFailed(AdNetworks.ADMOB, new AdNetworkError("other"));
        l.onInitializeFailed(AdNetworks.TAPSELLPLUS, new AdNetworkError("bad key"));
        l.onInitializeSuccess(AdNetworks.TAPSELLPLUS);
        // Idled so that any reply posted to the main looper is recorded before the check.
        idle();
        assertEquals(List.of("initialization: bad key"), answers);
        assertFalse(r.bridge.initialized);
    }

    @Test
    public void b_request() {
        // Before initialize, any zone is refused.
        assertEquals(NO_REQ, call("requestInterstitial", Map.of("zone", ZONE)));
        call("initialize", null);
        // This id differs from ZONE only in its last character, a g, which is not hexadecimal, and
        // it is refused even after initialize.
        assertEquals(NO_REQ, call("requestInterstitial", Map.of("zone", "0123456789abcdefABCDEF0g")));
        String id = (String) call("requestInterstitial", Map.of("zone", ZONE));
        assertEquals(id, UUID.fromString(id).toString()); // a response id, not an error

        // The request callback's error comes back as an ad_request error carrying the SDK's
        // message.
        new TapsellBridge$1$1(reply(8)).error("no fill");
        idle();
        assertEquals(List.of("ad_request: no fill"), answers);
    }

    @Test
    public void c_show() {
        // Before initialize, and for a blank id after it, show is refused at once.
        assertEquals(NO_SHOW, call("showInterstitial", Map.of("id", "x")));
        call("initialize", null);
        assertEquals(NO_SHOW, call("showInterstitial", Map.of("id", " ")));
        Object id = call("requestInterstitial", Map.of("zone", ZONE)), other = call("requestInterstitial", Map.of("zone", ZONE));
        // The first show is sent without idling, so it is still in progress when the second
        // arrives; the second is refused immediately because the first has not yet replied.
        Object[] first = send("showInterstitial", Map.of("id", id));
        assertEquals(NO_SHOW, send("showInterstitial", Map.of("id", other))[0]);
        idle();
        // Once the looper runs, the first show replies null, meaning success.
        assertNull(first[0]);
        // Shown once, the id is unknown; the error clears showing, so the next ad shows.
        assertEquals("ad_show: No filled ad for response id " + id + ".", call("showInterstitial", Map.of("id", id)));
        assertNull(call("showInterstitial", Map.of("id", other)));
    }

    @Test
    public void d_otherAndFailures() {
        // Methods the bridge does not handle get notImplemented.
        assertEquals("notImplemented", call("loadBanner", null));
        // A zone of the wrong type makes the handler fail internally, and that failure comes back
        // as a tapsell_error carrying its message instead of escaping.
        assertTrue(((String) call("requestInterstitial", Map.of("zone", 5))).startsWith("tapsell_error: "));
    }

    @Test
    public void e_closeFinishesAdActivity() {
        TapsellAdActivity ad = Robolectric.buildActivity(TapsellAdActivity.class).setup().get();
        new ProxyHandler(ad, 0).a();
        assertTrue(ad.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void f_waterfall() {
        // Two zones, one per network, in waterfall order; the trackers' flags decide which zone
        // counts as filled.
        ZoneModel admob = new ZoneModel("z1", AdNetworks.ADMOB), tapsell = new ZoneModel("z2", AdNetworks.TAPSELLPLUS);
        WaterfallTracker t = new WaterfallTracker(new WaterfallModel(List.of(admob, tapsell)));
        t.zoneTrackers.put("z1", new ZoneModelTracker(true, false));
        t.zoneTrackers.put("z2", new ZoneModelTracker(true, true));
        ServiceWrapper h = ServiceWrapper.getMapHolder();
        ((HashMap<String, Object>) h.payload).put("interstitial", t);
        // findZoneModel looks a zone up by id within the named placement's waterfall; an unknown
        // zone or an unknown placement gives null.
        assertSame(admob, h.findZoneModel("interstitial", "z1"));
        assertNull(h.findZoneModel("interstitial", "z9"));
        assertNull(h.findZoneModel("banner", "z1"));
        // findFilledZone returns the zone whose tracker has its second flag set; replacing z2's
        // tracker with one where that flag is false leaves no filled zone.
        assertSame(tapsell, h.findFilledZone("interstitial"));
        t.zoneTrackers.put("z2", new ZoneModelTracker(true, false));
        assertNull(h.findFilledZone("interstitial"));
    }
}
