/*
 * Groups several helpers that share one untyped context field, whose real type depends on the
 * method used. onMethodCall treats it as a PlatformChannel and turns platform-channel messages for
 * sound, haptics, orientation, system UI, clipboard and sharing into calls on that channel's
 * handler. The purchase methods treat it as an Activity and ask an IInAppBillingService for a buy
 * intent, reporting the outcome through callbacks in the request. recycle treats it as an
 * ArrayDeque pool of GIF header parsers. The static helpers check package signatures against known
 * certificate lists, and getInstance lazily creates one process-wide instance bound to the
 * application context. An instance built around the wrong kind of object makes the casting method
 * throw ClassCastException.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.activity.OnBackPressedDispatcherOwner;

import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.load.data.DataRewinder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a DataRewinder that hands back the wrapped object, and as the MethodCallHandler for one
 * platform channel.
 */
public final class PlatformChannelHandler implements DataRewinder, MethodChannel.MethodCallHandler {

    /**
     * Created lazily by getInstance, which reads and writes it under the PlatformChannelHandler
     * class lock. It is public and can also be reached directly.
     */
    public static PlatformChannelHandler instance;

    /**
     * Returns the shared instance, creating it on the first call. Only that first call also
     * records the application context in CertificateRegistry, and it logs a warning if one was
     * already recorded. Later calls still require a non-null context but otherwise ignore it.
     */
    public static PlatformChannelHandler getInstance(Context context) {
        ArgumentChecks.checkNotNull(context);
        synchronized (PlatformChannelHandler.class) {
            if (instance == null) {
                // Reading the field makes sure the registry is initialized.
                CertificateLoader loader = CertificateRegistry.loader;
                synchronized (CertificateRegistry.class) {
                    // The first stored context wins. If instance is ever reset to null and a new
                    // handler is built, the registry keeps its old context and only logs.
                    if (CertificateRegistry.applicationContext == null) {
                        CertificateRegistry.applicationContext = context.getApplicationContext();
                    } else {
                        Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
                    }
                }
                PlatformChannelHandler handler = new PlatformChannelHandler();
                // Stores the application context rather than the passed one, so the long-lived
                // singleton does not keep a shorter-lived Context such as an Activity reachable.
                handler.context = context.getApplicationContext();
                instance = handler;
            }
        }
        return instance;
    }

    /**
     * Leaves context null. getInstance fills it in straight after construction.
     */
    public PlatformChannelHandler() {
    }

    /**
     * Holds the object each method casts to: an application Context for the singleton, a
     * PlatformChannel in onMethodCall, an Activity in the purchase methods, or an ArrayDeque in
     * recycle. It is public and not final.
     */
    public Object context;

    public PlatformChannelHandler(Object context) {
        this.context = context;
    }

    /**
     * Returns the wrapped object unchanged. Nothing is actually rewound.
     */
    @Override
    public Object rewindAndGet() {
        return context;
    }

    /**
     * No resources are held here, so there is nothing to release.
     */
    @Override
    public void cleanup() {
    }

    /**
     * Dispatches one call by its method name. Each branch that completes normally answers result
     * once, with success, error or notImplemented, and then returns. A JSONException from a branch
     * without its own catch is reported by the outer catch with a "JSON error:" prefix.
     */
    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        // This instance must wrap a PlatformChannel; any other context makes this cast throw
        // ClassCastException before any reply is sent.
        final PlatformChannel plugin = (PlatformChannel) this.context;
        // Without a handler the call gets no reply at all, not even notImplemented.
        if (plugin.handler == null) {
            return;
        }

        final String method = call.method;
        final Object arg = call.arguments;
        try {
            switch (method) {
                case "SystemSound.play": {
                    try {
                        // A NoSuchFieldException from decoding the sound name becomes an "error"
                        // reply carrying the exception message.
                        final SoundType type = SoundType.fromValue((String) arg);
                        final PlatformPlugin controller = plugin.handler.plugin;
                        // Only the click type plays a sound. Any other decoded type is still
                        // answered with success, without a sound.
                        if (type == SoundType.CLICK) {
                            // Played through the activity's decor view, so the view's own
                            // sound-effect setting applies.
                            controller.activity.getWindow().getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
                        }
                        result.success(null);
                    } catch (NoSuchFieldException e) {
                        result.error("error", e.getMessage(), null);
                    }
                    return;
                }
                case "HapticFeedback.vibrate": {
                    try {
                        final HapticFeedbackType feedback = HapticFeedbackType.fromValue((String) arg);
                        // The decoded feedback type is passed unchanged to the handler, which
                        // chooses the vibration.
                        plugin.handler.vibrate(feedback);
                        result.success(null);
                    } catch (NoSuchFieldException e) {
                        result.error("error", e.getMessage(), null);
                    }
                    return;
                }
                case "SystemChrome.setPreferredOrientations": {
                    try {
                        // The argument is a JSON array of orientation names. Each name adds one
                        // bit to mask, taken from its enum ordinal.
                        final JSONArray arg2 = (JSONArray) arg;
                        int mask = 0;
                        int firstMask = 0;
                        for (int i = 0; i < arg2.length(); i++) {
                            // Ordinal 0 sets bit 0 (1), ordinal 1 sets bit 2 (4), ordinal 2 sets
                            // bit 1 (2) and ordinal 3 sets bit 3 (8). Ordinals above 3 add
                            // nothing.
                            final int ordinal = DeviceOrientation.fromValue(arg2.getString(i)).ordinal();
                            switch (ordinal) {
                                case 0:
                                    mask |= 1;
                                    break;
                                case 1:
                                    mask |= 1 << 2;
                                    break;
                                case 2:
                                    mask |= 1 << 1;
                                    break;
                                case 3:
                                    mask |= 1 << 3;
                                    break;
                                default:
                                    break;
                            }
                            // The first requested orientation decides between several allowed ones.
                            if (firstMask == 0)
                                firstMask = mask;
                        }
                        // Portrait is the result whenever no case below assigns something else.
                        // That covers mask 1 on its own, and a combined mask whose first requested
                        // bit is bit 0.
                        int androidOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        switch (mask) {
                            // An empty array leaves mask 0 and lets the system choose the
                            // orientation.
                            case 0:
                                androidOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                                break;
                            case 1 << 1:
                                androidOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                                break;
                            case 1 | 1 << 1:
                            case 1 << 2 | 1 << 1:
                            case 1 << 2 | 1 | 1 << 1:
                            case 1 | 1 << 3:
                            case 1 << 2 | 1 << 3:
                            case 1 << 2 | 1 | 1 << 3:
                            case 1 << 2 | 1 << 1 | 1 << 3:
                                // With several bits set, the first requested bit decides. Example:
                                // names with ordinals 2 then 0 give mask 2, then 3, with firstMask
                                // 2, so the result is LANDSCAPE. If bit 0 came first, the portrait
                                // default stays.
                                switch (firstMask) {
                                    case 1 << 1:
                                        androidOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                                        break;
                                    case 1 << 2:
                                        androidOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                                        break;
                                    case 1 << 3:
                                        androidOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 1 << 2:
                                androidOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                                break;
                            // Bits 0 and 2 together, in either order, give user-controlled
                            // portrait instead of a fixed direction.
                            case 1 << 2 | 1:
                                androidOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
                                break;
                            case 1 << 3:
                                androidOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                                break;
                            case 1 << 1 | 1 << 3:
                                androidOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
                                break;
                            case 1 | 1 << 1 | 1 << 3:
                                androidOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_USER;
                                break;
                            // All four bits allow every orientation the user permits, including
                            // reverse portrait.
                            case 1 << 2 | 1 | 1 << 1 | 1 << 3:
                                androidOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
                                break;
                            default:
                                break;
                        }
                        final PlatformPlugin controller = plugin.handler.plugin;
                        // Applied to the handler's activity right away, replacing any earlier
                        // requested orientation.
                        controller.activity.setRequestedOrientation(androidOrientation);
                        result.success(null);
                    } catch (JSONException | NoSuchFieldException e) {
                        result.error("error", e.getMessage(), null);
                    }
                    return;
                }
                case "SystemChrome.setEnabledSystemUIMode": {
                    try {
                        // The ordinal is mapped back to a constant. Ordinal 0 gives lean back, 1
                        // gives immersive, 2 gives immersive sticky, and any other ordinal gives
                        // edge-to-edge.
                        final int ordinal = SystemUiMode.fromValue((String) arg).ordinal();
                        final SystemUiMode systemUiMode;
                        switch (ordinal) {
                            case 0:
                                systemUiMode = SystemUiMode.LEAN_BACK;
                                break;
                            case 1:
                                systemUiMode = SystemUiMode.IMMERSIVE;
                                break;
                            case 2:
                                systemUiMode = SystemUiMode.IMMERSIVE_STICKY;
                                break;
                            default:
                                systemUiMode = SystemUiMode.EDGE_TO_EDGE;
                                break;
                        }

                        plugin.handler.setSystemUiMode(systemUiMode);
                        result.success(null);
                    } catch (NoSuchFieldException e) {
                        result.error("error", e.getMessage(), null);
                    }
                    return;
                }
                case "SystemChrome.setEnabledSystemUIOverlays": {
                    try {
                        final JSONArray newOverlaysJson = (JSONArray) arg;
                        // Decoding the array of overlay names into a list happens in
                        // PlatformChannel. Its JSON and name errors are reported as "error".
                        final ArrayList overlays = PlatformChannel.decodeOverlays(plugin, newOverlaysJson);

                        plugin.handler.setSystemUiOverlays(overlays);
                        result.success(null);
                    } catch (JSONException | NoSuchFieldException e) {
                        result.error("error", e.getMessage(), null);
                    }
                    return;
                }
                case "SystemChrome.restoreSystemUIOverlays": {
                    final PlatformPlugin controller = plugin.handler.plugin;
                    // Reapplies the handler plugin's current overlay state. The message has no
                    // argument.
                    controller.restoreSystemUiOverlays();
                    result.success(null);
                    return;
                }
                case "SystemChrome.setSystemUIChangeListener": {
                    final PlatformPlugin controller = plugin.handler.plugin;
                    final View decorView = controller.activity.getWindow().getDecorView();
                    // The listener gets both the plugin and the decor view, so it can act on later
                    // visibility changes of that view.
                    final SystemUiVisibilityListener channelInvoker = new SystemUiVisibilityListener
                            (controller, decorView);
                    // A view keeps only one such listener, so a repeated call replaces the
                    // previous one.
                    decorView.setOnSystemUiVisibilityChangeListener(channelInvoker);
                    result.success(null);
                    return;
                }
                case "SystemChrome.setApplicationSwitcherDescription": {
                    try {
                        final JSONObject arg2 = (JSONObject) arg;
                        // Nonzero colors have their alpha forced to full. For example, 0x2196F3
                        // becomes 0xFF2196F3, while 0 stays 0.
                        int color = arg2.getInt("primaryColor");

                        if (color != 0) {
                            final int COLOR_MASK = 0xff000000;
                            color = color | COLOR_MASK;
                        }

                        // A missing label or primaryColor throws JSONException, which the catch
                        // here reports as "error".
                        final String label = arg2.getString("label");

                        final Activity activity = plugin.handler.plugin.activity;

                        // Below API 28 the label/icon/color constructor is used with no icon. From
                        // API 28 on, TaskDescriptions.create builds the description from the same
                        // color and label.
                        if (Build.VERSION.SDK_INT < 28) {
                            activity.setTaskDescription(new ActivityManager.TaskDescription(label, null, color));
                        } else {
                            final ActivityManager.TaskDescription t = TaskDescriptions.create(color, label);
                            activity.setTaskDescription(t);
                        }
                        result.success(null);
                    } catch (JSONException e) {
                        result.error("error", e.getMessage(), null);
                    }
                    return;
                }
                case "SystemChrome.setSystemUIOverlayStyle": {
                    try {
                        final JSONObject message = (JSONObject) arg;
                        final SystemChromeStyle overlayStyle = PlatformChannel.decodeSystemChromeStyle
                                (plugin, message);

                        // Decoding happens before any change is made, so a malformed style leaves
                        // the current style untouched and only answers with an error.
                        plugin.handler.plugin.setSystemChromeStyle(overlayStyle);

                        result.success(null);
                    } catch (JSONException | NoSuchFieldException e) {
                        result.error("error", e.getMessage(), null);
                    }
                    return;
                }
                case "SystemNavigator.pop": {
                    final PlatformPlugin controller = plugin.handler.plugin;
                    // A true result from popSystemNavigator means the delegate handled the pop.
                    // Otherwise the back press goes to the activity's OnBackPressedDispatcher when
                    // it has one. Finishing the activity is the last resort.
                    if (!controller.delegate.popSystemNavigator()) {
                        if (controller.activity instanceof OnBackPressedDispatcherOwner) {
                            ((OnBackPressedDispatcherOwner) controller.activity).getOnBackPressedDispatcher().onBackPressed();
                        } else {
                            controller.activity.finish();
                        }

                    }
                    // Success is sent whichever path handled the pop.
                    result.success(null);
                    return;
                }
                case "SystemNavigator.setFrameworkHandlesBack": {
                    // The argument must be a non-null Boolean, because the unboxing cast throws
                    // for anything else.
                    final boolean frameworkHandlesBack = (boolean) arg;
                    plugin.handler.plugin.delegate.setFrameworkHandlesBack(frameworkHandlesBack);
                    result.success(null);
                    return;
                }
                case "Clipboard.getData": {
                    final String contentFormatName = (String) arg;
                    // A null argument keeps format null, and the null is passed on to
                    // getClipboardData unchanged.
                    ClipboardContentFormat format = null;
                    if (contentFormatName != null) {
                        try {
                            format = ClipboardContentFormat.fromValue(contentFormatName);
                        } catch (NoSuchFieldException e) {
                            // An unknown format name is answered with an error naming it, and the
                            // clipboard is not read.
                            result.error("error", "No such clipboard" +
                                    " content format: " + contentFormatName, null);
                            return;
                        }
                    }
                    final CharSequence text = plugin.handler.getClipboardData(format);

                    // When the handler returns no text, the reply is success with null instead of
                    // a map.
                    if (text != null) {
                        final JSONObject response = new JSONObject();
                        // The reply is a JSON object of the form {"text": ...}.
                        response.put("text", text);
                        result.success(response);
                        return;
                    }

                    result.success(null);
                    return;
                }
                case "Clipboard.hasStrings": {
                    // The clipboard service is looked up from the handler's activity on each call.
                    final ClipboardManager clipboard =
                            (ClipboardManager)
                                    plugin.handler.plugin.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    boolean hasStrings = false;

                    if (clipboard.hasPrimaryClip()) {
                        final ClipDescription description = clipboard.getPrimaryClipDescription();
                        if (description != null) {
                            hasStrings = description.hasMimeType("text/*");
                        }
                    }

                    final JSONObject response = new JSONObject();
                    // The reply is a JSON object of the form {"value": true|false}.
                    response.put("value", hasStrings);
                    result.success(response);
                    return;
                }
                case "Clipboard.setData": {
                    final JSONObject message = (JSONObject) arg;
                    // A missing "text" key throws JSONException, which reaches the outer catch as
                    // a "JSON error:" reply.
                    final String clipboardContent =
                            message.getString("text");
                    final ClipboardManager clipboard =
                            (ClipboardManager)
                                    plugin.handler.plugin.activity.getSystemService(Context.CLIPBOARD_SERVICE);

                    final String label = "text label?";
                    final ClipData clip = ClipData.newPlainText(label,
                            clipboardContent);
                    // Replaces the current clipboard contents with one plain-text item under a
                    // fixed label.
                    clipboard.setPrimaryClip(clip);

                    result.success(null);
                    return;
                }
                case "Share.invoke": {
                    final String text = (String) arg;
                    final PlatformPlugin controller = plugin.handler.plugin;
                    // Builds an ACTION_SEND text/plain intent and wraps it in a chooser with no
                    // title, so the user picks the receiving app.
                    final Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    controller.activity.startActivity(Intent.createChooser(shareIntent, null));
                    // Success only means the chooser was started; nothing reports whether anything
                    // was shared.
                    result.success(null);
                    return;
                }
                default:
                    // Any method name not listed above is answered with notImplemented.
                    result.notImplemented();
                    return;
            }
        } catch (JSONException e) {
            result.error("error", "JSON error: " + e.getMessage(), null);
        }
    }


    /**
     * Compares character codes. For example, 53 ('5') and 35 ('#') pass, while 65 ('A') does not.
     */
    public static boolean isDtmfKey(int key) {
        return ('0' <= key && key <= '9') || key == '#' || key == '*';
    }

    /**
     * Looks up the value for offset, wraps it, and makes the result the context of a new instance.
     */
    public static PlatformChannelHandler ofCode(int offset) {
        return new PlatformChannelHandler(ValueWrapper.wrap(CodeLookup.get(offset)));
    }

    /**
     * Returns the first known certificate equal to the package's signature. It returns null when
     * signatures is null, when the count is anything other than one, or when nothing matches.
     */
    public static CertData findMatchingCertificate(PackageInfo packageInfo, CertData... knownCerts) {
        if (packageInfo.signatures == null) {
            return null;
        }
        // The warning is logged for any signature count other than one, including zero.
        if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        // Wraps the signature bytes so that CertData.equals can compare them with each known
        // entry, in order.
        final ByteArrayCertData infoCert = new ByteArrayCertData(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < knownCerts.length; i++) {
            if (knownCerts[i].equals(infoCert)) {
                return knownCerts[i];
            }
        }
        return null;
    }

    /**
     * Reports whether any certificate in the package's signing history matches a known certificate
     * byte for byte. An empty history throws IllegalArgumentException inside the try. That
     * exception is caught and handled by the single-signature check in findMatchingCertificate.
     */
    public static final boolean isGoogleSigned(PackageInfo packageInfo, boolean honorsDebugCertificates) {
        // A null package is never treated as signed.
        if (packageInfo == null) {
            return false;
        }
        // Debug certificates are only honored for these packages when they are system apps.
        if (honorsDebugCertificates
                && ("com.android.vending".equals(packageInfo.packageName)
                || "com.google.android.gms".equals(packageInfo.packageName))) {
            // A package counts as a system app only when it has applicationInfo and either
            // FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP is set.
            boolean systemApp =
                    (packageInfo.applicationInfo != null)
                            && (packageInfo.applicationInfo.flags
                            & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP))
                            != 0;
            if (!systemApp) {
                honorsDebugCertificates = false;
            }
        }
        try {
            // Uses the combined debug-and-release list when debug certificates are honored, and
            // the release-only list otherwise.
            final FixedList knownCerts = honorsDebugCertificates
                    ? KnownCertificates.debugAndReleaseCertificates
                    : KnownCertificates.releaseCertificates;
            final ArrayBackedFixedList packageCertificateHistory;
            // Below API 28 only the signatures array exists. One signature gives a one-element
            // history; zero or several give an empty one, which leads to the fallback.
            if (Build.VERSION.SDK_INT < 28) {
                byte[] sig = null;
                if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
                    sig = packageInfo.signatures[0].toByteArray();
                }
                if (sig != null) {
                    FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                    Object[] elements = {sig};
                    ArrayChecks.checkElementsNotNull(1, elements);
                    packageCertificateHistory = new ArrayBackedFixedList(elements, 1);
                } else {
                    FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                    packageCertificateHistory = ArrayBackedFixedList.EMPTY;
                }

            } else if (Build.VERSION.SDK_INT >= 28) {
                final SigningInfo signingInfo = packageInfo.signingInfo;
                // Multiple signers or a missing history leave the list empty, which also leads to
                // the fallback.
                if (signingInfo != null
                        && !signingInfo.hasMultipleSigners()
                        && signingInfo.getSigningCertificateHistory() != null) {
                    FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                    // Starts with room for four certificates and grows while copying the history.
                    Object[] elements = new Object[4];
                    int count = 0;
                    for (Signature signature : signingInfo.getSigningCertificateHistory()) {
                        byte[] cert = signature.toByteArray();
                        Objects.requireNonNull(cert);
                        int capacity = elements.length;
                        int newCount = count + 1;
                        // newCount turns negative only when count was already Integer.MAX_VALUE.
                        // That case throws IllegalArgumentException instead of wrapping, and the
                        // catch below handles it.
                        if (newCount < 0) {
                            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
                        }
                        // Grows the backing array when it is full.
                        int newCapacity;
                        if (newCount <= capacity) {
                            newCapacity = capacity;
                        } else {
                            // Grows by half plus one: 4 becomes 7, and 7 becomes 11. With five
                            // certificates, the fifth sees count 4 and capacity 4, so the array is
                            // copied to length 7 before storing it at index 4.
                            newCapacity = (capacity >> 1) + capacity + 1;
                            // Used only if the 1.5x step still falls short. It doubles the highest
                            // power of two that is not above count.
                            if (newCapacity < newCount) {
                                int highestOneBit = Integer.highestOneBit(count);
                                newCapacity = highestOneBit + highestOneBit;
                            }
                            // A capacity that overflowed to a negative value is clamped to
                            // Integer.MAX_VALUE.
                            if (newCapacity < 0) {
                                newCapacity = Integer.MAX_VALUE;
                            }
                        }
                        if (newCapacity > capacity) {
                            elements = Arrays.copyOf(elements, newCapacity);
                        }
                        elements[count] = cert;
                        count = newCount;
                    }
                    // With no certificates the shared EMPTY list is used, which triggers the
                    // exception just below.
                    packageCertificateHistory = count == 0
                            ? ArrayBackedFixedList.EMPTY
                            : new ArrayBackedFixedList(elements, count);
                } else {
                    FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                    packageCertificateHistory = ArrayBackedFixedList.EMPTY;
                }
            } else {
                throw new IllegalStateException();
            }
            if (packageCertificateHistory.isEmpty()) {
                throw new IllegalArgumentException("Unable to obtain package certificate history.");
            }
            final List certificates = packageCertificateHistory.asList();
            final int size = certificates.size();
            // Each history entry is compared with every known certificate, using a new iterator
            // each time. The first match returns true, so a match on any past certificate in the
            // history also counts.
            for (int i = 0; i < size; i++) {
                final byte[] signingCert = (byte[]) certificates.get(i);
                final FixedListIterator iterator = knownCerts.listIterator(0);
                while (iterator.hasNext()) {
                    if (Arrays.equals(signingCert, (byte[]) iterator.next())) {
                        return true;
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // Reached on an empty history, or on any other IllegalArgumentException raised while
            // building it.
            Log.i("GoogleSignatureVerifier", "package info is not set correctly");

            // With debug certificates honored, every entry of KnownCertificates.certificates is
            // tried; otherwise only its first entry.
            CertData matchingCertificate = honorsDebugCertificates
                    ? findMatchingCertificate(packageInfo, KnownCertificates.certificates)
                    : findMatchingCertificate(packageInfo, KnownCertificates.certificates[0]);
            if (matchingCertificate != null) {
                return true;
            }
        }
        // Reached when no history entry matched, or when the fallback found no matching
        // certificate.
        return false;
    }


    /**
     * Asks the service for a buy intent and hands its IntentSender to o.onIntentSender. A
     * non-empty dynamic price token fails at once with PurchaseException(5), because this call has
     * no way to pass one. A RESPONSE_CODE other than 0 fails with PurchaseException(6). A bundle
     * without BUY_INTENT invokes error. A null bundle invokes no callback.
     */
    public void purchaseWithBuyIntent(PurchaseRequest o, IInAppBillingService bazaarService, Function0 error) {
        final PurchaseParams request = (PurchaseParams) o.params;

        final Function1 response = (Function1) o.callback;

        final String dynamicPriceToken = request.dynamicPriceToken;

        if (!(dynamicPriceToken == null || dynamicPriceToken.length() == 0)) {
            // Failures are delivered by letting the caller's callback fill in a new
            // PurchaseCallbacks and then invoking its onFailure.
            PurchaseCallbacks b = new PurchaseCallbacks();
            response.invoke(b);
            b.onFailure.invoke(new PurchaseException(5));
            return;
        }

        final SkuType skuType = (SkuType) o.skuType;
        // context must be an Activity. Its package name is passed as the calling package, together
        // with the product id, SKU type name and payload.
        Bundle bundle = bazaarService.getBuyIntent(3,
                ((Activity) context).getPackageName(), request.productId, skuType.getType(), request.payload);
        if (bundle != null) {
            final Object responseCode = bundle.get("RESPONSE_CODE");
            // areEqual compares the boxed value with Integer 0 through equals. A missing
            // RESPONSE_CODE (null) or a code of another boxed type therefore counts as failure.
            if (!Intrinsics.areEqual(responseCode, 0)) {
                PurchaseCallbacks b = new PurchaseCallbacks();
                response.invoke(b);
                b.onFailure.invoke(new PurchaseException(6));
                // Clearing bundle skips the buy-intent step below once the failure has been
                // reported.
                bundle = null;
            }
        }

        if (bundle != null) {
            // BUY_INTENT is read once to test that it is present, then read again as a
            // PendingIntent.
            if (bundle.getParcelable("BUY_INTENT") == null) {
                error.invoke();
            } else {
                final Bundle bundle2 = bundle;
                final PendingIntent purchaseIntent = bundle2.getParcelable("BUY_INTENT");
                if (purchaseIntent != null) {
                    final Function1 buyIntentCallback = (Function1) o.onIntentSender;
                    final IntentSender intentSender = purchaseIntent.getIntentSender();
                    // Throws if the PendingIntent yields no IntentSender, so the callback never
                    // receives null.
                    Intrinsics.checkNotNullExpressionValue(intentSender, "purchaseIntent.intentSender");
                    buyIntentCallback.invoke(intentSender);
                }
            }
        }
    }

    /**
     * Same checks and failure codes as purchaseWithBuyIntent. The difference is that
     * getBuyIntentV2 is used, and BUY_INTENT is read as a plain Intent and handed to o.onIntent.
     */
    public void purchaseWithBuyIntentV2(PurchaseRequest o, IInAppBillingService bazaarService, Function0 error) {
        final PurchaseParams request = (PurchaseParams) o.params;

        final Function1 response = (Function1) o.callback;

        final String dynamicPriceToken = request.dynamicPriceToken;

        if (!(dynamicPriceToken == null || dynamicPriceToken.length() == 0)) {
            PurchaseCallbacks b = new PurchaseCallbacks();
            response.invoke(b);
            b.onFailure.invoke(new PurchaseException(5));
            return;
        }

        final SkuType skuType = (SkuType) o.skuType;
        Bundle bundle = bazaarService.getBuyIntentV2(3,
                ((Activity) context).getPackageName(), request.productId, skuType.getType(), request.payload);
        if (bundle != null) {
            final Object responseCode = bundle.get("RESPONSE_CODE");
            if (!Intrinsics.areEqual(responseCode, 0)) {
                PurchaseCallbacks b = new PurchaseCallbacks();
                response.invoke(b);
                b.onFailure.invoke(new PurchaseException(6));
                bundle = null;
            }
        }

        if (bundle != null) {
            if (bundle.getParcelable("BUY_INTENT") == null) {
                error.invoke();
            } else {
                final Bundle bundle2 = bundle;
                final Intent purchaseIntent = bundle2.getParcelable("BUY_INTENT");
                if (purchaseIntent != null) {
                    // The Intent goes to onIntent, not to the onIntentSender callback used by the
                    // first variant.
                    final Function1 buyIntentCallback = (Function1) o.onIntent;
                    buyIntentCallback.invoke(purchaseIntent);
                }
            }
        }
    }

    /**
     * Unlike the other two variants, a dynamic price token is not rejected. It is sent to
     * getBuyIntentV3 in an extras bundle together with the cutout flag, and no SKU type is sent.
     * Response checking and Intent delivery match purchaseWithBuyIntentV2.
     */
    public void purchaseWithBuyIntentV3(PurchaseRequest o, IInAppBillingService bazaarService, Function0 error) {
        final PurchaseParams request = (PurchaseParams) o.params;

        final Bundle ba = new Bundle();
        // putString also accepts a null token, so the key is present in the extras even when no
        // token was given.
        ba.putString("DYNAMIC_PRICE_TOKEN", request.dynamicPriceToken);
        ba.putBoolean("CUTOUT_MODE_IS_SHORT_EDGES", request.cutoutModeIsShortEdges);

        final Function1 response = (Function1) o.callback;

        // There is no separate token check before this call, so the service's RESPONSE_CODE
        // decides between failure and the buy intent.
        Bundle bundle = bazaarService.getBuyIntentV3(3,
                ((Activity) context).getPackageName(), request.productId, request.payload, ba);
        if (bundle != null) {
            final Object responseCode = bundle.get("RESPONSE_CODE");
            if (!Intrinsics.areEqual(responseCode, 0)) {
                PurchaseCallbacks b = new PurchaseCallbacks();
                response.invoke(b);
                b.onFailure.invoke(new PurchaseException(6));
                bundle = null;
            }
        }

        if (bundle != null) {
            // A successful response without BUY_INTENT goes to error rather than to the failure
            // callback.
            if (bundle.getParcelable("BUY_INTENT") == null) {
                error.invoke();
            } else {
                final Bundle bundle2 = bundle;
                final Intent purchaseIntent = bundle2.getParcelable("BUY_INTENT");
                if (purchaseIntent != null) {
                    final Function1 buyIntentCallback = (Function1) o.onIntent;
                    buyIntentCallback.invoke(purchaseIntent);
                }
            }
        }
    }

    /**
     * Clears the data and header so the pooled object keeps no reference to them. The method is synchronized
     * because ArrayDeque itself is not thread-safe.
     */
    public synchronized void recycle(GifHeaderParser data) {
        // data is dereferenced here, so a null parser throws before it can reach the queue.
        data.rawData = null;
        data.header = null;
        // context must be the pool ArrayDeque; any other type throws ClassCastException before the
        // parser is queued.
        final ArrayDeque<GifHeaderParser>
                queue = (ArrayDeque<GifHeaderParser>) context;
        // The parser is appended at the tail. ArrayDeque has no capacity limit, so offer always
        // accepts it here.
        queue.offer(data);
    }

}
