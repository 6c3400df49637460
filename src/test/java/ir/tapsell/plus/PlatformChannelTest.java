/*
 * Sends "flutter/platform" method calls into a started MainActivity through its DartMessenger, as
 * the Dart side would, and checks their effects on the activity, window, decor view, clipboard and
 * started intents. send collects every reply decoded with the JSON method codec, and call takes
 * the first, so a check that expects no reply at all must use send. The navigation test wires a
 * PlatformPlugin by hand to a second activity and replaces the dart field, so the calls after that
 * point go through the new messenger.
 */
package ir.tapsell.plus;

import static android.content.pm.ActivityInfo.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import androidx.activity.*;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.*;
import ir.melberex.hooshestan.MainActivity;
import java.util.*;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** The Dart side calling "flutter/platform" on a started MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlatformChannelTest {
    FlutterActivity act;
    DartMessenger dart;

    @Before
    public void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = act.getFlutterEngine().getDartExecutor().dartMessenger;
    }

    List<Object> send(String method, Object args) {
        List<Object> r = new ArrayList<>();
        MethodCodec c = JSONMethodCodec.INSTANCE;
        // A null buffer means the method is not implemented; an error envelope is kept as the
        // FlutterException it throws.
        dart.handleMessageFromDart("flutter/platform", c.encodeMethodCall(new MethodCall(method, args)), b -> {
            try {
                r.add(b == null ? "notImplemented" : c.decodeEnvelope(b));
            } catch (FlutterException e) {
                r.add(e);
            }
        });
        return r;
    }

    Object call(String method, Object args) {
        // Throws IndexOutOfBoundsException when nothing replied.
        return send(method, args).get(0);
    }

    @Test
    public void soundAndHaptics() {
        // Click sound and heavy haptics both reply null; heavy impact shows up on the decor view
        // as CONTEXT_CLICK.
        assertNull(call("SystemSound.play", "SystemSoundType.click"));
        assertNull(call("HapticFeedback.vibrate", "HapticFeedbackType.heavyImpact"));
        assertEquals(HapticFeedbackConstants.CONTEXT_CLICK,
                shadowOf(act.getWindow().getDecorView()).lastHapticFeedbackPerformed());
        // An unknown sound type comes back as an error.
        assertTrue(call("SystemSound.play", "SystemSoundType.beep") instanceof FlutterException);
    }

    /**
     * Sends the names as a JSON array of DeviceOrientation values and reads back the orientation
     * the activity requested.
     */
    int orient(String... names) {
        JSONArray a = new JSONArray();
        for (String n : names) a.put("DeviceOrientation." + n);
        call("SystemChrome.setPreferredOrientations", a);
        return act.getRequestedOrientation();
    }

    @Test
    public void orientation() {
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, orient("portraitUp"));
        // With landscapeLeft listed first the result is landscape even though portraitUp is also
        // allowed; an empty list clears the request to UNSPECIFIED.
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, orient("landscapeLeft", "portraitUp"));
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, orient());
    }

    @Test
    public void systemUi() throws Exception {
        View decor = act.getWindow().getDecorView();
        int bars = SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        call("SystemChrome.setEnabledSystemUIMode", "SystemUiMode.immersiveSticky");
        // Masking with bars checks only these three flags and ignores any others the view has set.
        assertEquals(bars, decor.getSystemUiVisibility() & bars);
        call("SystemChrome.setEnabledSystemUIOverlays", new JSONArray().put("SystemUiOverlay.top"));
        call("SystemChrome.setSystemUIOverlayStyle", new JSONObject()
                .put("statusBarColor", 0xFF112233L).put("statusBarIconBrightness", "Brightness.dark"));
        assertEquals(0xFF112233, act.getWindow().getStatusBarColor());
        // Clearing every flag first shows that restore rebuilds them from the last overlays and
        // style: hidden navigation, since only the top overlay was enabled, and a light status bar
        // for dark icons.
        decor.setSystemUiVisibility(0);
        call("SystemChrome.restoreSystemUIOverlays", null);
        assertEquals(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                decor.getSystemUiVisibility() & (bars | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));

        // primaryColor has no alpha byte; the task description holds it as the opaque 0xFF336699.
        call("SystemChrome.setApplicationSwitcherDescription",
                new JSONObject().put("primaryColor", 0x336699).put("label", "Hooshestan"));
        ActivityManager.TaskDescription task = ReflectionHelpers.getField(act, "mTaskDescription");
        assertEquals("Hooshestan", task.getLabel());
        assertEquals(0xFF336699, task.getPrimaryColor());

        List<MethodCall> sent = new ArrayList<>();
        // Replacing the Dart handler captures what the activity sends back on the same channel.
        dart.setDartHandler("flutter/platform", (m, r) -> sent.add(JSONMethodCodec.INSTANCE.decodeMethodCall(m)));
        call("SystemChrome.setSystemUIChangeListener", null);
        shadowOf(decor).getOnSystemUiVisibilityChangeListener().onSystemUiVisibilityChange(SYSTEM_UI_FLAG_FULLSCREEN);
        // Idling the main looper runs any posted work before the captured message is checked; the
        // argument is false after a fullscreen visibility change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SystemChrome.systemUIChange", sent.get(0).method);
        assertFalse(((JSONArray) sent.get(0).arguments).getBoolean(0));
    }

    @Test
    public void navigation() {
        call("SystemNavigator.setFrameworkHandlesBack", true);
        assertTrue(act.frameworkHandlesBack);
        // A null argument is answered with an error whose code is "error".
        assertEquals("error", ((FlutterException) call("SystemNavigator.setFrameworkHandlesBack", null)).code);
        call("SystemNavigator.pop", null);
        assertTrue(act.isFinishing());

        // Back owns a back dispatcher, so pop on a plugin bound to it goes through the dispatcher
        // and runs the added callback rather than finishing.
        Back back = Robolectric.buildActivity(Back.class).setup().get();
        dart = new DartMessenger();
        new PlatformPlugin(back, new PlatformChannel(dart), act);
        boolean[] hit = {false};
        back.d.addCallback(() -> hit[0] = true);
        call("SystemNavigator.pop", null);
        assertTrue(hit[0]);
    }

    /**
     * The dispatcher's fallback finishes the activity when no callback takes the back press.
     */
    public static class Back extends Activity implements OnBackPressedDispatcherOwner {
        final OnBackPressedDispatcher d = new OnBackPressedDispatcher(this::finish);

        @Override
        public OnBackPressedDispatcher getOnBackPressedDispatcher() {
            return d;
        }
    }

    @Test
    public void clipboard() throws Exception {
        // An empty clipboard gives a null reply.
        assertNull(call("Clipboard.getData", "text/plain"));
        call("Clipboard.setData", new JSONObject().put("text", "salam"));
        assertEquals("salam", ((JSONObject) call("Clipboard.getData", "text/plain")).get("text"));
        assertTrue(((JSONObject) call("Clipboard.hasStrings", null)).getBoolean("value"));
        // setData without a text field fails with a message that starts "JSON error:".
        assertTrue(((FlutterException) call("Clipboard.setData", new JSONObject())).getMessage().startsWith("JSON error:"));
    }

    @Test
    public void shareAndUnknown() {
        call("Share.invoke", "matn");
        // Share starts a chooser that carries the ACTION_SEND plain-text intent in EXTRA_INTENT.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("matn", send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("notImplemented", call("Share.nothing", null));
        // With the platform channel's handler cleared, no reply arrives at all, so send returns an
        // empty list.
        act.getFlutterEngine().platformChannel.handler = null;
        assertTrue(send("Share.invoke", "matn").isEmpty());
    }
}
