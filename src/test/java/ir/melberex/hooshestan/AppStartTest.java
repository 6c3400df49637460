/*
 * Drives MainActivity through its whole start and then sends method calls, as the Dart side would,
 * on the platform, feedback, event, system and ad channels. It asserts the answers that matter and
 * prints every one. The helper call encodes with the codec each channel uses, hands the bytes to
 * the engine's DartMessenger, drains the main looper so posted replies arrive, and returns what
 * came back. The dart field must be set from the started activity before call is used.
 */
package ir.melberex.hooshestan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: MainActivity through create and resume under the Flutter stand-in, then this
 * example plays the Dart side on each app channel and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private DartMessenger dart;

    private Object call(String channel, MethodCodec codec, String method, Object arguments) {
        // Starts as "no reply" so that a handler which never replies shows in the printout instead
        // of reading as null.
        Object[] answer = {"no reply"};
        dart.handleMessageFromDart(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
            try {
                // A null envelope is how a channel says the method is not implemented; an error
                // envelope makes decodeEnvelope throw, and that is turned into text here instead
                // of failing the test.
                answer[0] = reply == null ? "notImplemented" : codec.decodeEnvelope(reply);
            } catch (FlutterException e) {
                answer[0] = "error " + e.code + ": " + e.getMessage();
            }
        });
        // Replies posted to the main looper only run when it is idled, so answer is read after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(channel + " " + method + " -> " + answer[0]);
        return answer[0];
    }

    @Test
    public void startsAndAnswersOnEveryChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible()
                .windowFocusChanged(true).get();
        assertEquals("Hooshestan", activity.getString(R.string.app_name));
        assertEquals("LaunchTheme", activity.getResources().getResourceEntryName(R.style.LaunchTheme));
        // Reaches the engine's messenger directly so the test can inject Dart-side messages and
        // catch what the platform sends to Dart.
        dart = activity.getFlutterEngine().getDartExecutor().dartMessenger;
        // Events the app pushes on the event channel land here, as the Dart side's handler would
        // receive them.
        dart.setDartHandler("ir.melberex.hooshestan/feedback_events", (message, reply) ->
                System.out.println("feedback_events event -> " + StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        StandardMethodCodec standard = StandardMethodCodec.INSTANCE;

        assertEquals("bazaar", call("ir.melberex.hooshestan/platform", standard, "distribution", null));
        // Only the size is checked; the two keys are the soundAllowed and hapticsAllowed entries
        // that MainActivityTest asserts.
        assertEquals(2, ((Map<?, ?>) call("ir.melberex.hooshestan/feedback", standard, "read", null)).size());
        call("ir.melberex.hooshestan/feedback", standard, "haptic", null);
        call("ir.melberex.hooshestan/feedback_events", standard, "listen", null);
        // flutter/platform speaks the JSON method codec, so the arguments go as a JSONArray of
        // orientation names.
        call("flutter/platform", JSONMethodCodec.INSTANCE, "SystemChrome.setPreferredOrientations",
                new JSONArray().put("DeviceOrientation.landscapeLeft"));

        String tapsell = "ir.melberex.hooshestan/tapsell";
        // initialize answers null on success, and requestInterstitial answers the response id that
        // showInterstitial then takes.
        assertEquals(null, call(tapsell, standard, "initialize", null));
        Object id = call(tapsell, standard, "requestInterstitial", Map.of("zone", "0123456789abcdefABCDEF01"));
        assertEquals(null, call(tapsell, standard, "showInterstitial", Map.of("id", id)));
    }
}
