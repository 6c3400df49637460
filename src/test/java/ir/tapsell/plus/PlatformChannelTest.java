package ir.tapsell.plus;

import static android.content.pm.ActivityInfo.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import ir.melberex.hooshestan.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The Dart side calling "flutter/platform" on a started MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlatformChannelTest {
    private FlutterActivity activity;
    private DartMessenger dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor().dartMessenger;
    }

    /** Every reply to one call: a decoded result, the error, or "notImplemented". */
    private List<Object> send(String method, Object args) {
        List<Object> replies = new ArrayList<>();
        dart.handleMessageFromDart("flutter/platform",
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)), reply -> {
                    try {
                        replies.add(reply == null ? "notImplemented" : JSONMethodCodec.INSTANCE.decodeEnvelope(reply));
                    } catch (FlutterException e) {
                        replies.add(e);
                    }
                });
        return replies;
    }

    private Object call(String method, Object args) {
        List<Object> replies = send(method, args);
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void soundAndHaptics() {
        assertNull(call("SystemSound.play", "SystemSoundType.click"));
        assertNull(call("HapticFeedback.vibrate", "HapticFeedbackType.heavyImpact"));
        View decor = activity.getWindow().getDecorView();
        assertEquals(HapticFeedbackConstants.CONTEXT_CLICK, shadowOf(decor).lastHapticFeedbackPerformed());
        assertNull(call("HapticFeedback.vibrate", null));
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(decor).lastHapticFeedbackPerformed());
        assertTrue(call("SystemSound.play", "SystemSoundType.beep") instanceof FlutterException);
    }

    private int orientationFor(String... names) {
        assertNull(call("SystemChrome.setPreferredOrientations", new JSONArray(List.of(names))));
        return activity.getRequestedOrientation();
    }

    @Test
    public void orientation() {
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, orientationFor("DeviceOrientation.portraitUp"));
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE,
                orientationFor("DeviceOrientation.landscapeLeft", "DeviceOrientation.portraitUp"));
        assertEquals(SCREEN_ORIENTATION_USER_PORTRAIT,
                orientationFor("DeviceOrientation.portraitDown", "DeviceOrientation.portraitUp"));
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, orientationFor());
    }

    @Test
    public void systemUi() throws Exception {
        View decor = activity.getWindow().getDecorView();
        int bars = SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        call("SystemChrome.setEnabledSystemUIMode", "SystemUiMode.immersiveSticky");
        assertEquals(bars, decor.getSystemUiVisibility() & bars);
        call("SystemChrome.setEnabledSystemUIOverlays", new JSONArray().put("SystemUiOverlay.top"));
        assertEquals(SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility() & bars);
        call("SystemChrome.setSystemUIOverlayStyle", new JSONObject()
                .put("statusBarColor", 0xFF112233L).put("statusBarIconBrightness", "Brightness.dark"));
        assertEquals(0xFF112233, activity.getWindow().getStatusBarColor());
        decor.setSystemUiVisibility(0);
        assertNull(call("SystemChrome.restoreSystemUIOverlays", null));
        assertEquals(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                decor.getSystemUiVisibility() & (bars | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));

        call("SystemChrome.setApplicationSwitcherDescription",
                new JSONObject().put("primaryColor", 0x336699).put("label", "Hooshestan"));
        ActivityManager.TaskDescription task = ReflectionHelpers.getField(activity, "mTaskDescription");
        assertEquals("Hooshestan", task.getLabel());
        assertEquals(0xFF336699, task.getPrimaryColor());

        List<MethodCall> sent = new ArrayList<>();
        dart.setDartHandler("flutter/platform", (m, r) -> sent.add(JSONMethodCodec.INSTANCE.decodeMethodCall(m)));
        call("SystemChrome.setSystemUIChangeListener", null);
        shadowOf(decor).getOnSystemUiVisibilityChangeListener().onSystemUiVisibilityChange(SYSTEM_UI_FLAG_FULLSCREEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SystemChrome.systemUIChange", sent.get(0).method);
        assertFalse(((JSONArray) sent.get(0).arguments).getBoolean(0));
    }

    @Test
    public void navigation() {
        assertNull(call("SystemNavigator.setFrameworkHandlesBack", true));
        assertTrue(activity.frameworkHandlesBack);
        assertNull(call("SystemNavigator.pop", null));
        assertTrue(activity.isFinishing());

        // An activity with a back dispatcher hands the pop to it.
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        dart = new DartMessenger();
        new PlatformPlugin(back, new PlatformChannel(dart), activity);
        boolean[] handled = {false};
        back.dispatcher.addCallback(() -> handled[0] = true);
        call("SystemNavigator.pop", null);
        assertTrue(handled[0]);
        assertFalse(back.isFinishing());
    }

    public static class BackActivity extends Activity implements OnBackPressedDispatcherOwner {
        final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(this::finish);

        @Override
        public OnBackPressedDispatcher getOnBackPressedDispatcher() {
            return dispatcher;
        }
    }

    @Test
    public void clipboard() throws Exception {
        assertNull(call("Clipboard.getData", "text/plain"));
        assertFalse(((JSONObject) call("Clipboard.hasStrings", null)).getBoolean("value"));
        assertNull(call("Clipboard.setData", new JSONObject().put("text", "salam")));
        assertEquals("salam", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("salam", ((JSONObject) call("Clipboard.getData", "text/plain")).getString("text"));
        assertTrue(((JSONObject) call("Clipboard.hasStrings", null)).getBoolean("value"));
        assertTrue(((FlutterException) call("Clipboard.setData", new JSONObject())).getMessage().startsWith("JSON error:"));
        assertTrue(call("Clipboard.getData", "image/png") instanceof FlutterException);
    }

    @Test
    public void shareAndUnknown() {
        assertNull(call("Share.invoke", "matn"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("matn", send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("notImplemented", call("Share.nothing", null));
        activity.getFlutterEngine().platformChannel.handler = null;
        assertTrue(send("Share.invoke", "matn").isEmpty());
    }
}
