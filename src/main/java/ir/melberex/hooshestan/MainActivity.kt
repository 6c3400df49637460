package ir.melberex.hooshestan

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.HapticFeedbackConstants

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import ir.tapsell.plus.AdBridgeState
import ir.tapsell.plus.ProxyHandler
import ir.tapsell.plus.ServiceConnectionTracker

/**
 * The game activity. Hosts Flutter and exposes:
 *  - a method channel (ir.melberex.hooshestan/platform) that reports the
 *    distribution store,
 *  - a method channel (ir.melberex.hooshestan/feedback) that serves the
 *    effective sound/haptics policy on demand and performs haptic feedback
 *    when it is allowed,
 *  - an event channel (ir.melberex.hooshestan/feedback_events) that reports
 *    whether the activity is resumed and holds window focus.
 */
class MainActivity : FlutterActivity() {

    private var tapsellBridge: AdBridgeState? = null

    private var feedbackEvents: EventChannel? = null

    internal var feedbackListening = false

    /**
     * A main-looper handler makes onChange run on the main thread, where the event sink is used.
     */
    internal val feedbackObserver = FeedbackObserver(Handler(Looper.getMainLooper()))

    // Registered on API 31+; kept so it can be unregistered again.
    internal var audioModeListener: AudioManager.OnModeChangedListener? = null

    internal val feedbackReceiver = FeedbackReceiver()

    internal var feedbackSink: EventChannel.EventSink? = null

    /** True between onResume and onPause. */
    private var foreground = false

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger

        tapsellBridge = AdBridgeState(this, messenger)

        MethodChannel(messenger, "ir.melberex.hooshestan/platform").setMethodCallHandler { call, result ->
            when (call.method) {
                "distribution" -> result.success("bazaar")
                else -> result.notImplemented()
            }
        }

        MethodChannel(messenger, "ir.melberex.hooshestan/feedback")
            .setMethodCallHandler(ProxyHandler(this, 9))

        val events = EventChannel(messenger, "ir.melberex.hooshestan/feedback_events")
        feedbackEvents = events
        events.setStreamHandler(ServiceConnectionTracker(this))
    }

    override fun onResume() {
        super.onResume()
        foreground = true
        feedbackChanged()
    }

    override fun onPause() {
        // Cleared before notifying and before super.onPause, so the listener gets active=false
        // while the activity is still pausing.
        foreground = false
        feedbackChanged()
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        feedbackChanged()
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        tapsellBridge?.channel?.setMethodCallHandler(null)
        tapsellBridge = null
        stopFeedbackObserver()
        feedbackEvents?.setStreamHandler(null)
        feedbackEvents = null
        // All channel and observer teardown happens before super.cleanUpFlutterEngine.
        super.cleanUpFlutterEngine(flutterEngine)
    }

    /**
     * Sends the current "active" state (resumed and focused) to the Dart
     * listener, if one is attached.
     */
    internal fun feedbackChanged() {
        val sink = feedbackSink ?: return
        // Window focus is checked as well as foreground, so a resumed activity covered by a
        // focused window counts as inactive.
        val active = foreground && hasWindowFocus()
        sink.success(mapOf("active" to active))
    }

    /**
     * Effective policy, derived fresh on every call:
     * sound is allowed only when the activity is actually focused, the ringer
     * is normal, Do-Not-Disturb is off, the audio mode is normal and the media
     * stream is audible. Haptics are allowed under the same conditions, except
     * the volume, when the system haptic-feedback setting is enabled.
     * Any failure yields a policy that allows neither.
     */
    private fun feedbackPolicy(): Map<String, Boolean> = try {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val active = foreground && hasWindowFocus()
        val ringerNormal = am.ringerMode == AudioManager.RINGER_MODE_NORMAL
        // Only INTERRUPTION_FILTER_ALL counts as Do-Not-Disturb off; any other filter disallows
        // both sound and haptics.
        val dndOff = nm.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALL
        val modeNormal = am.mode == AudioManager.MODE_NORMAL
        // A media volume of 0 disallows sound but leaves haptics unaffected.
        val soundAllowed = active && ringerNormal && dndOff && modeNormal &&
            am.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
        // The system haptic-feedback switch (often labelled "Touch vibration").
        val hapticsAllowed =
            active && ringerNormal && dndOff && modeNormal &&
                Settings.System.getInt(
                    contentResolver,
                    Settings.System.HAPTIC_FEEDBACK_ENABLED,
                    0,
                ) == 1
        mapOf(
            "soundAllowed" to soundAllowed,
            "hapticsAllowed" to hapticsAllowed,
        )
    } catch (e: Exception) {
        // A failed read yields false for both values, so it never enables feedback.
        mapOf("soundAllowed" to false, "hapticsAllowed" to false)
    }

    private fun startFeedbackObserver() {
        // Guards against registering the observer, receiver and listener twice if onListen repeats
        // without onCancel.
        if (feedbackListening) return
        // With notifyForDescendants set to true, every entry under Settings.System is watched,
        // including HAPTIC_FEEDBACK_ENABLED.
        contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            feedbackObserver,
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED keeps other apps from triggering the receiver, while the
            // system ringer broadcast still arrives.
            registerReceiver(
                feedbackReceiver,
                IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION),
                Context.RECEIVER_NOT_EXPORTED,
            )
        } else {
            @Suppress("DEPRECATION")
            registerReceiver(
                feedbackReceiver,
                IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION),
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val listener = AudioManager.OnModeChangedListener { mode ->
                if (mode == AudioManager.MODE_IN_CALL) feedbackChanged()
            }
            audioModeListener = listener
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // mainExecutor runs the callback on the main thread, like the other sources that call
            // feedbackChanged.
            audioManager.addOnModeChangedListener(mainExecutor, listener)
        }
        feedbackListening = true
    }

    internal fun stopFeedbackObserver() {
        // The sink is cleared even when nothing is registered, so teardown always detaches the
        // Dart listener.
        feedbackSink = null
        if (!feedbackListening) return
        try {
            // unregisterReceiver throws if the receiver is not registered.
            unregisterReceiver(feedbackReceiver)
        } catch (e: Exception) {
            // The receiver may already be gone; the remaining cleanup still runs.
        }
        contentResolver.unregisterContentObserver(feedbackObserver)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioModeListener?.let {
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.removeOnModeChangedListener(it)
            }
            audioModeListener = null
        }
        feedbackListening = false
    }

    private inner class FeedbackStream : EventChannel.StreamHandler {
        override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
            feedbackSink = events
            startFeedbackObserver()
            // Sends the current state at once, so a new listener starts with a value instead of
            // waiting for a change.
            feedbackChanged()
        }

        override fun onCancel(arguments: Any?) {
            stopFeedbackObserver()
        }
    }

    /** Re-announces the state when observed system settings change. */
    internal inner class FeedbackObserver(handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            feedbackChanged()
        }
    }

    internal inner class FeedbackReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            feedbackChanged()
        }
    }

    companion object {
        /** The feedback channel's calls, which ProxyHandler kind 9 hands on. */
        @JvmStatic
        fun handleFeedbackCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) = with(activity) {
            when (call.method) {
                "read" -> result.success(feedbackPolicy())
                "haptic" -> {
                    val policy = feedbackPolicy()
                    // The policy is read again on each call, so a haptic only fires if it is
                    // allowed at that moment.
                    if (policy["hapticsAllowed"] == true) {
                        window.decorView.performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                        )
                    }
                    // Succeeds even when the haptic is suppressed, so a suppressed haptic
                    // never reaches Dart as an error.
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
    }
}
