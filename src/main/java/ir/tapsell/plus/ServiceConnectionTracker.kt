/*
 * Routes calls to one stored target object according to the role in use. The shared instance from
 * getInstance stores a concurrent map that bindTracked fills and unbindTracked drains, so tracked
 * bindings can be undone later. The other constructors store a messenger, a renderer surface, a
 * result callback or the main activity, and each interface method casts the target to the type its
 * role needs. The renderer methods and onResume keep the surface's display listener on the current
 * renderer, and onListen and onCancel start and stop the activity's feedback sources.
 */
package ir.tapsell.plus

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import ir.melberex.hooshestan.MainActivity
import java.nio.ByteBuffer
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * Holds a single target object and acts on it in several roles: tracked service bindings,
 * message forwarding, renderer attachment, activity results and the feedback event stream.
 */
public final class ServiceConnectionTracker : BinaryMessenger, RendererAttachment,
    ActivityResultCallback<Any?>, ResumeCallback, EventChannel.StreamHandler {

    /**
     * Its runtime type decides which methods work, because each method casts it; calling a method
     * meant for another role fails with a ClassCastException.
     */
    @JvmField
    public var connectedServices: Any? = null

    public constructor(callback: Function1<Any?, Any?>) {
        connectedServices = callback
    }

    public constructor(target: Any?) {
        connectedServices = target
    }

    /**
     * Registers a ChannelCallHandler bound to this object on a new method channel and leaves the
     * target null. Kind 7 uses the JSON-codec channel with handler mode 6, and any other kind uses
     * the standard-codec channel with mode 5.
     */
    public constructor(messenger: BinaryMessenger, kind: Int) {
        when (kind) {
            7 -> {
                val handler = ChannelCallHandler(this, 6)
                MethodChannel(messenger, "flutter/scribe", JSONMethodCodec.INSTANCE).setMethodCallHandler(handler)
            }
            else -> {
                val handler = ChannelCallHandler(this, 5)
                MethodChannel(messenger, "flutter/platform_views_2", StandardMethodCodec.INSTANCE)
                    .setMethodCallHandler(handler)
            }
        }
    }

    /**
     * Used by getInstance, which then installs the connection map.
     */
    public constructor()

    override fun send(channel: String, message: ByteBuffer?) {
        (connectedServices as BinaryMessenger).send(channel, message, null)
    }

    /**
     * Takes the display listener off the old renderer before the swap; the new renderer only gets
     * the listener when onResume runs.
     */
    override fun attachRenderer(renderer: io.flutter.embedding.engine.renderer.FlutterRenderer) {
        val surface = connectedServices as RenderSurfaceView
        val previous = surface.renderer
        if (previous != null) {
            previous.removeIsDisplayingFlutterUiListener(surface.displayListener)
        }
        surface.renderer = renderer
    }

    override fun send(channel: String, message: ByteBuffer?, reply: BinaryMessenger.BinaryReply?) {
        (connectedServices as BinaryMessenger).send(channel, message, reply)
    }

    /**
     * Zero alpha hides the view while no renderer feeds it, and the listener is removed before the
     * reference is cleared so the old renderer no longer reports to this surface.
     */
    override fun detachRenderer() {
        val surface = connectedServices as RenderSurfaceView
        surface.view.setAlpha(0.0f)
        val renderer = surface.renderer
        if (renderer != null) {
            renderer.removeIsDisplayingFlutterUiListener(surface.displayListener)
        }
        surface.renderer = null
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        (connectedServices as BinaryMessenger).setMessageHandler(channel, handler)
    }

    /**
     * Connections that are untracked or absent from the map are unbound as given. Tracked ones are
     * unbound through the stored value, which may be an earlier equal connection, and their entry
     * is dropped in finally even if unbinding throws. Argument, state and lookup errors are
     * swallowed, so a second call for the same connection takes the first branch and any error
     * there is ignored.
     */
    public final fun unbindTracked(context: Context, connection: ServiceConnection) {
        @Suppress("UNCHECKED_CAST")
        val connectedServices =
            this.connectedServices as ConcurrentHashMap<ServiceConnection, ServiceConnection>
        if (connection is UntrackedServiceConnection || !connectedServices.containsKey(connection)) {
            try {
                context.unbindService(connection)
            } catch (e: IllegalArgumentException) {

            } catch (e: IllegalStateException) {

            } catch (e: NoSuchElementException) {

            }
        } else {
            try {
                context.unbindService(
                    connectedServices.get(connection)!!
                )
            } catch (e: IllegalArgumentException) {

            } catch (e: IllegalStateException) {

            } catch (e: NoSuchElementException) {

            } finally {
                connectedServices.remove(connection)
            }
        }
    }

    /**
     * Returns false without binding when the target package carries FLAG_STOPPED; a package that
     * cannot be found does not stop the attempt.
     */
    public final fun bindTracked(
        context: Context,
        bindingName: String?,
        service: Intent,
        conn: ServiceConnection,
        flags: Int,
        executor: Executor?
    ): Boolean {
        @Suppress("UNCHECKED_CAST")
        val connectedServices =
            this.connectedServices as ConcurrentHashMap<ServiceConnection, ServiceConnection>
        val componentName: ComponentName? = service.getComponent()
        if (componentName != null) {
            val packageName: String = componentName.getPackageName()
            try {
                val applicationInfo: ApplicationInfo =
                    PackageManagerWrappers.of(context).context.getPackageManager().getApplicationInfo(packageName, 0)
                if ((applicationInfo.flags and ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w(
                        "ConnectionTracker",
                        "Attempted to bind to a service in a STOPPED package."
                    )
                    return false
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }


        var connection: ServiceConnection?
        if (conn is UntrackedServiceConnection) {
            var bindExecutor = executor
            if (executor == null) {
                bindExecutor = null
            }
            var result: Boolean
            // The executor overload exists only from API 29; without an executor, or on older
            // releases, the three-argument form is used.
            if (Build.VERSION.SDK_INT >= 29 && bindExecutor != null) {
                result = context.bindService(service, flags, bindExecutor, conn)
            } else {
                result = context.bindService(service, conn, flags)
            }
            return result
        }

        // putIfAbsent keeps any existing entry for an equal key. For example, if B equals A and is
        // bound after A, the entry still maps to A and the duplicate warning is logged.
        connection = connectedServices.putIfAbsent(conn, conn)

        if (connection != null && conn !== connection) {
            Log.w(
                "ConnectionTracker",
                String.format(
                    "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                    conn,
                    bindingName,
                    service.getAction()
                )
            )
        }

        val finalFlags = flags

        var finalExecutor = executor
        if (executor == null) {
            finalExecutor = null
        }


        val bindResult: Boolean = try {
            if (Build.VERSION.SDK_INT >= 29 && finalExecutor != null) {
                context.bindService(service, finalFlags, finalExecutor, conn)
            } else {
                context.bindService(service, conn, finalFlags)
            }
        } catch (e: Throwable) {
            // remove(conn, conn) deletes the entry only if it maps to this exact object, so a
            // failed duplicate bind leaves the earlier binding's entry in place; the exception is
            // rethrown.
            connectedServices.remove(conn, conn)
            throw e
        }

        // A false result means no binding exists, so the entry is dropped the same way.
        if (!bindResult) {
            connectedServices.remove(conn, conn)
        }
        return bindResult
    }

    /**
     * Used with the Function1 constructor; the callback's return value is discarded.
     */
    override fun onActivityResult(result: Any?) {
        (connectedServices as Function1<Any?, Any?>).invoke(result)
    }

    override fun onCancel(arguments: Any?) {
        (connectedServices as MainActivity).stopFeedbackObserver()
    }

    /**
     * Pairs with attachRenderer: re-adds the display listener to whichever renderer is current.
     */
    override fun onResume() {
        val surface = connectedServices as RenderSurfaceView
        val renderer = surface.renderer
        if (renderer != null) {
            renderer.addIsDisplayingFlutterUiListener(surface.displayListener)
        }
    }

    /**
     * Registers three sources in order. First comes a broadcast receiver for three actions, then a
     * Settings.System observer that includes descendant URIs, then on API 31+ an audio mode
     * listener on the main executor. After that it calls feedbackChanged once. feedbackListening
     * is set only after the receiver registration succeeds.
     */
    override fun onListen(arguments: Any?, sink: EventChannel.EventSink) {
        val activity = connectedServices as MainActivity
        activity.feedbackSink = sink
        try {
            val filter = IntentFilter()
            filter.addAction("android.media.RINGER_MODE_CHANGED")
            filter.addAction("android.media.AUDIO_BECOMING_NOISY")
            filter.addAction("android.app.action.INTERRUPTION_FILTER_CHANGED")
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 33) {
                ReceiverRegistrar.register(activity, activity.feedbackReceiver, filter)
            } else {
                activity.registerReceiver(activity.feedbackReceiver, filter)
            }
            activity.feedbackListening = true
            activity.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, activity.feedbackObserver)
            if (sdkInt >= 31) {
                val listener = AudioModeListener(activity)
                activity.audioModeListener = listener
                val systemService = activity.getSystemService("audio")
                (systemService as AudioManager).addOnModeChangedListener(activity.mainExecutor, listener)
            }
            activity.feedbackChanged()
        } catch (e: Exception) {
            sink.success(mapOf("active" to false))
        }
    }

    public companion object {
        @JvmField
        @Volatile
        public var instance: ServiceConnectionTracker? = null

        @JvmField
        public val lock: Any = Any()

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second check inside the lock stops two threads from each creating a tracker. As a
         * result, every caller shares one map.
         */
        @JvmStatic
        public fun getInstance(): ServiceConnectionTracker {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        val tracker = ServiceConnectionTracker()
                        tracker.connectedServices = ConcurrentHashMap<ServiceConnection, ServiceConnection>()
                        instance = tracker
                    }
                }
            }
            val current = instance
            checkNotNull(current)
            return current!!
        }
    }
}
