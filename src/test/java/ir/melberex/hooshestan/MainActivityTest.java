/*
 * Checks MainActivity's feedback, event, platform and teardown behaviour through the engine's
 * DartMessenger, with the Dart side played by a local call helper and an event handler that
 * records each pushed event. Each test starts from the baseline set in start: normal ringer, media
 * volume 5, haptic feedback on and the window focused, so both policy flags begin true. A test
 * then changes one setting or lifecycle step and checks the answer or the events. Results are read
 * without idling the looper, so a reply that is posted instead of sent at once reads as null.
 */
package ir.melberex.hooshestan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's own channels, from MainActivity's start, with this test as the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartMessenger dart;
    private AudioManager audio;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void start() {
        // setup runs create, start, postCreate, resume and visible; focus is granted separately
        // because the active state depends on it, as activeStateEventsFollowTheActivity shows.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        dart = activity.getFlutterEngine().getDartExecutor().dartMessenger;
        audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A baseline where sound and haptics are both allowed; media volume must be above zero for
        // soundAllowed, as feedbackPolicyIsReadFreshEachCall shows.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        // Records every event pushed on the event channel, decoded, in arrival order.
        dart.setDartHandler("ir.melberex.hooshestan/feedback_events",
                (message, reply) -> events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
    }

    /** Calls a method as the Dart side; answers the decoded result, or "notImplemented". */
    private Object call(String channel, String method) {
        Object[] answer = new Object[1];
        // A null envelope means no handler took the method; an error envelope would throw from
        // decodeEnvelope and fail the test.
        dart.handleMessageFromDart(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, null)),
                reply -> answer[0] = reply == null ? "notImplemented" : StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
        return answer[0];
    }

    private Map<?, ?> policy() {
        return (Map<?, ?>) call("ir.melberex.hooshestan/feedback", "read");
    }

    /**
     * Counts the receivers registered on the application, which shows that listen registers one
     * receiver and that cancel or destroy removes it.
     */
    private int receivers() {
        return shadowOf(activity.getApplication()).getRegisteredReceivers().size();
    }

    @Test
    public void platformChannelAnswersTheDistribution() {
        assertEquals("bazaar", call("ir.melberex.hooshestan/platform", "distribution"));
        // An unknown method gets notImplemented, not an error.
        assertEquals("notImplemented", call("ir.melberex.hooshestan/platform", "version"));
    }

    @Test
    public void feedbackPolicyIsReadFreshEachCall() {
        // The policy is rebuilt on each read, so each changed setting shows in the very next
        // answer with no event or restart.
        assertEquals(Map.of("soundAllowed", true, "hapticsAllowed", true), policy());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        assertEquals(Map.of("soundAllowed", false, "hapticsAllowed", true), policy());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        assertEquals(Map.of("soundAllowed", false, "hapticsAllowed", false), policy());
    }

    @Test
    public void feedbackPolicySaysNoOutsideTheNormalState() {
        // Each case flips one condition from the baseline and restores it before the next, so each
        // false answer comes from that condition alone: a call mode, a priority interruption
        // filter, a silent ringer, and a paused activity.
        audio.setMode(AudioManager.MODE_IN_CALL);
        assertEquals(Map.of("soundAllowed", false, "hapticsAllowed", false), policy());
        audio.setMode(AudioManager.MODE_NORMAL);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Access is granted first because changing the interruption filter requires notification
        // policy access on the platform.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        assertEquals(Map.of("soundAllowed", false, "hapticsAllowed", false), policy());
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertEquals(Map.of("soundAllowed", false, "hapticsAllowed", false), policy());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // A paused activity answers no to both, even with every setting back at its baseline.
        controller.pause();
        assertEquals(Map.of("soundAllowed", false, "hapticsAllowed", false), policy());
    }

    @Test
    public void hapticFiresOnlyWhenAllowed() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        assertNull(call("ir.melberex.hooshestan/feedback", "haptic"));
        // While the setting is off, the decor view must show no haptic feedback performed.
        assertEquals(-1, shadowOf(activity.getWindow().getDecorView()).lastHapticFeedbackPerformed());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        assertNull(call("ir.melberex.hooshestan/feedback", "haptic"));
        // Once allowed, the haptic is a VIRTUAL_KEY feedback on the window's decor view.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY,
                shadowOf(activity.getWindow().getDecorView()).lastHapticFeedbackPerformed());
        // beep is not a handled method, so it gets notImplemented.
        assertEquals("notImplemented", call("ir.melberex.hooshestan/feedback", "beep"));
    }

    @Test
    public void activeStateEventsFollowTheActivity() {
        int before = receivers();
        // listen emits the current state at once, true here because the activity is resumed and
        // focused.
        call("ir.melberex.hooshestan/feedback_events", "listen");
        assertEquals(List.of(Map.of("active", true)), events);
        call("ir.melberex.hooshestan/feedback_events", "listen");
        // A second listen adds no second receiver; the count rises by one, for the first listen
        // only.
        assertEquals(before + 1, receivers());
        events.clear();
        // Seven changes follow: pause, resume, focus loss, a settings change, a ringer broadcast
        // and two mode changes. The app pushes the state as it then stands, so after the focus
        // loss every report is false; the expected list has six entries.
        controller.pause();
        controller.resume();
        controller.windowFocusChanged(false);
        activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audio.setMode(AudioManager.MODE_IN_CALL);
        // Deliveries posted to the main looper run only when it is idled, so it is drained before
        // the events are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("active", false), Map.of("active", true), Map.of("active", false),
                Map.of("active", false), Map.of("active", false), Map.of("active", false)), events);
        // cancel unregisters the receiver and stops the stream, so regaining focus afterwards
        // pushes nothing.
        call("ir.melberex.hooshestan/feedback_events", "cancel");
        assertEquals(before, receivers());
        events.clear();
        controller.windowFocusChanged(true);
        assertTrue(events.isEmpty());
    }

    @Test
    public void teardownClearsTheChannelsBeforeTheEngine() {
        call("ir.melberex.hooshestan/feedback_events", "listen");
        int before = receivers();
        // Full teardown removes the receiver that listen registered and the ad and event channel
        // handlers, while the feedback channel's handler is still registered afterwards.
        controller.pause().stop().destroy();
        assertEquals(before - 1, receivers());
        assertFalse(dart.hasMessageHandler("ir.melberex.hooshestan/tapsell"));
        assertFalse(dart.hasMessageHandler("ir.melberex.hooshestan/feedback_events"));
        assertTrue(dart.hasMessageHandler("ir.melberex.hooshestan/feedback"));
    }
}
