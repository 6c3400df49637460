/*
 * Packs many unrelated callbacks into one class holding a target object and a kind number, and
 * each method casts the target to the type it needs. Only onMethodCall, execute, create and the
 * one-argument invoke branch on kind. The other methods ignore it, so each instance must be used
 * only through the method whose target type it carries, or a ClassCastException follows. The
 * larger methods upload a gzip JSON log batch over HTTP, route ad calls from a Flutter channel,
 * forward an alternative-billing choice to Dart, run SQLite maintenance jobs and create reflective
 * instances.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Intrinsics;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.FlacStreamMetadata;

import ir.melberex.hooshestan.MainActivity;
import ir.melberex.hooshestan.TapsellBridge$1$1;
import ir.melberex.hooshestan.TapsellBridge$1$2;
import ir.tapsell.sdk.advertiser.TapsellAdActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-purpose callback; {@code kind} selects which behaviour runs for the wrapped {@code target}.
 */
public final class ProxyHandler implements InstanceFactory, RequirementsWatcher.Listener, BinarySearchSeeker.SeekTimestampConverter, InputConnectionCompat.OnCommitContentListener, MethodChannel.MethodCallHandler, MessageReplyListener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, ListenerSet.Event, ListenerSet.IterationFinishedEvent, ir.tapsell.sdk.p1, TransactionBlock, VideoFrameReleaseHelper.DisplayHelper.Listener {
    /**
     * Selects the branch in the methods that switch on it; the values matched there are 2, 9, 13,
     * 18, 19 and 20, and any other value takes each switch's default branch.
     */
    public final int kind;
    /**
     * Receiver of every call; its required runtime type depends on which method is invoked, and
     * for onKeyEventHandled it is itself another ProxyHandler.
     */
    public final Object target;

    public ProxyHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // ir.tapsell.sdk.p1
    public final void a() {
        // Forwards the SDK's no-argument callback to the ad activity's static helper.
        TapsellAdActivity.a((TapsellAdActivity) this.target);
    }

    /**
     * Posts one log batch and turns the outcome into a SendResult of status code, optional
     * redirect URL and wait time in milliseconds. The request supplies the URL, the batch payload
     * and an optional API key. Write-time connection and encoding failures become synthetic 500
     * and 400 results, while failures opening the connection or reading the status escape as
     * IOException.
     */
    public final SendResult sendRequest(CompositeRecord request) throws IOException {
        UploadBackend backend = (UploadBackend) this.target;
        URL url = (URL) request.target;
        String logTag = TransportLog.tagFor("CctTransportBackend");
        // Level 4 is Log.INFO, so the URL is logged only when info logging is enabled for this
        // tag.
        if (Log.isLoggable(logTag, 4)) {
            Log.i(logTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30 seconds, while the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the code below and
        // are returned with their Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        // The body is always gzip-compressed JSON, matching the GZIPOutputStream wrapping below;
        // gzip replies are accepted and unwrapped further down.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.extra;
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The whole body is written and closed before the status is requested. The nested blocks
        // close the gzip stream and then the connection stream, and attach any close failure as a
        // suppressed exception to the original one.
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                OutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    JsonEncoderHandle encoder = backend.encoder;
                    LogBatch batch = (LogBatch) request.payload;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    JsonEncoderConfig encoderConfig = (JsonEncoderConfig) encoder.config;
                    // The encoders come from the backend's shared configuration, so the JSON shape
                    // of the batch is decided there, not here.
                    JsonObjectWriter objectWriter = new JsonObjectWriter(writer, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
                    objectWriter.add(batch);
                    // Closes any open JSON nesting and flushes, so all encoded text reaches the
                    // gzip stream before that stream is closed.
                    objectWriter.finishNesting();
                    objectWriter.jsonWriter.flush();
                } catch (Throwable th) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // Closing the gzip stream writes its trailer; the server would otherwise receive a
                // truncated body.
                gzipOutputStream.close();
            } catch (Throwable th3) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new SendResult(500, null, 0L);
        } catch (EncodingFailure | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new SendResult(400, null, 0L);
        }
        // Reading the status is outside the try above, so an IOException here reaches the caller.
        int responseCode = connection.getResponseCode();
        String logTag2 = TransportLog.tagFor("CctTransportBackend");
        if (Log.isLoggable(logTag2, 4)) {
            Log.i(logTag2, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Only 301, 302 and 307 count as redirects, and for them the Location header becomes the
        // result URL with no wait time.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new SendResult(responseCode, new URL(location), 0L);
        } else if (responseCode != 200) {
            return new SendResult(responseCode, null, 0L);
        } else {
            InputStream connectionStream = connection.getInputStream();
            SendResult sendResult;
            try {
                // The response is decompressed only when the server labels it gzip; otherwise the
                // raw stream is parsed.
                InputStream inputStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(connectionStream) : connectionStream;
                try {
                    // The parsed body supplies nextRequestWaitMillis, which is returned alongside
                    // the 200 status.
                    long waitMillis = LogResponseParser.parse(new BufferedReader(new InputStreamReader(inputStream))).nextRequestWaitMillis;
                    sendResult = new SendResult(responseCode, null, waitMillis);
                } catch (Throwable th5) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable th6) {
                            th5.addSuppressed(th6);
                        }
                    }
                    throw th5;
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable th7) {
                if (connectionStream != null) {
                    try {
                        connectionStream.close();
                    } catch (Throwable th8) {
                        th7.addSuppressed(th8);
                    }
                }
                throw th7;
            }
            if (connectionStream != null) {
                connectionStream.close();
            }
            return sendResult;
        }
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Kind 9 routes the call to the main activity's feedback handler; every other kind treats
        // the target as ad bridge state and serves the initialize, requestInterstitial and
        // showInterstitial methods.
        switch (this.kind) {
            case 9:
                MainActivity.handleFeedbackCall((MainActivity) this.target, call, result);
                return;
            default:
                AdBridgeState bridge = (AdBridgeState) this.target;
                MainActivity mainActivity = bridge.activity;
                Intrinsics.checkNotNullParameter(call, "call");
                try {
                    String method = call.method;
                    // Dispatch switches on the hash of the method name and then confirms with
                    // equals, so a different name whose hash collides still gets notImplemented.
                    switch (method.hashCode()) {
                        case -778894647:
                            if (!method.equals("showInterstitial")) {
                                result.notImplemented();
                                return;
                            }
                            // A missing id becomes an empty string, which then fails the blank
                            // check and yields not_ready.
                            String adId = (String) call.argument("id");
                            if (adId == null) {
                                adId = "";
                            }
                            // Showing requires an initialized bridge, no show in progress and a
                            // non-blank id. The flag is set before the SDK call, so while it stays
                            // true, further showInterstitial calls get not_ready.
                            if (bridge.initialized && !bridge.showing && !kotlin.text.StringsKt.isBlank(adId)) {
                                bridge.showing = true;
                                AdResultCallback showCallback = new AdResultCallback(bridge, result, 14);
                                try {
                                    TapsellPlus.showInterstitialAd(mainActivity, adId, new TapsellBridge$1$2(bridge, showCallback));
                                    return;
                                } catch (Exception e) {
                                    // Clears the flag set above, so a show that threw does not
                                    // block later shows.
                                    bridge.showing = false;
                                    String message = e.getMessage();
                                    if (message == null) {
                                        message = "Unable to show ad.";
                                    }
                                    showCallback.fail("ad_show", message);
                                    return;
                                }
                            }
                            result.error("not_ready", "Ad display is unavailable.", null);
                            return;
                        case 24858459:
                            if (!method.equals("requestInterstitial")) {
                                result.notImplemented();
                                return;
                            }
                            String zoneId = (String) call.argument("zone");
                            if (zoneId == null) {
                                zoneId = "";
                            }
                            if (bridge.initialized) {
                                // Zone ids must be exactly 24 hex digits: 24 characters drawn from
                                // 0-9 and a-f in either case pass, while 23 characters or any
                                // other letter fail.
                                Pattern compile = Pattern.compile("[a-fA-F0-9]{24}");
                                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                if (compile.matcher(zoneId).matches()) {
                                    AdResultCallback requestCallback = new AdResultCallback(bridge, result, 8);
                                    try {
                                        TapsellPlus.requestInterstitialAd(mainActivity, zoneId, new TapsellBridge$1$1(requestCallback));
                                        return;
                                    } catch (Exception e) {
                                        String message = e.getMessage();
                                        if (message == null) {
                                            message = "Unable to request ad.";
                                        }
                                        requestCallback.fail("ad_request", message);
                                        return;
                                    }
                                }
                            }
                            // One error covers both an uninitialized bridge and a malformed zone
                            // id.
                            result.error("not_ready", "SDK not initialized or Zone ID invalid.", null);
                            return;
                        case 871091088:
                            if (!method.equals("initialize")) {
                                result.notImplemented();
                                return;
                            } else {
                                // The bridge receives the result object and is responsible for
                                // replying to initialize.
                                bridge.initialize(result);
                                return;
                            }
                        default:
                            result.notImplemented();
                            return;
                    }
                } catch (Exception e3) {
                    // An exception not handled inside a branch becomes a tapsell_error reply
                    // carrying its message, or a default text when the message is null.
                    String message3 = e3.getMessage();
                    if (message3 == null) {
                        message3 = "Tapsell operation failed.";
                    }
                    result.error("tapsell_error", message3, null);
                    return;
                }
        }
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // Adapts the random selection factory to the adaptive-selection interface through its
        // static helper.
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Builds each progressive extractor from the stored extractors factory for the given
        // player id.
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) this.target, playerId);
    }

    /**
     * Converts one alternative-billing choice from its JSON and product list into a UserChoice and
     * sends it over a BasicMessageChannel; the reply goes to a ReplyHandler that wraps an adapter
     * around EmptyCallback.
     */
    public final void launchPurchase(DetailsRecord details) {
        PurchaseCallbackApi callbackApi = (PurchaseCallbackApi) this.target;
        JSONObject json = (JSONObject) details.json;
        // optString returns an empty string for a missing key, so a missing id and an empty id are
        // both sent as null.
        String originalId = json.optString("originalExternalTransactionId");
        if (originalId.isEmpty()) {
            originalId = null;
        }
        String token = json.optString("externalTransactionToken");
        // The token is not normalised the same way: a missing token is sent as an empty string,
        // and the null check always passes.
        Intrinsics.checkNotNullExpressionValue(token, "getExternalTransactionToken(...)");
        ArrayList<ChosenProduct> products = (ArrayList) details.value;
        Intrinsics.checkNotNullExpressionValue(products, "getProducts(...)");
        ArrayList arrayList = new ArrayList(CollectionUtil.sizeOrDefault(products));
        for (ChosenProduct product : products) {
            Intrinsics.checkNotNullParameter(product, "product");
            String id = product.id;
            Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
            String offerToken = product.offerToken;
            String type = product.type;
            Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
            // Type mapping: "inapp" gives INAPP, "subs" gives SUBS, and any other string also
            // falls back to INAPP.
            ProductType productType = type.equals("inapp") ? ProductType.INAPP : type.equals("subs") ? ProductType.SUBS : ProductType.INAPP;
            arrayList.add(new ProductChoice(id, offerToken, productType));
        }
        UserChoice userChoice = new UserChoice(originalId, token, arrayList);
        EmptyCallback emptyCallback = new EmptyCallback(0);
        ReplyAdapter callback = new ReplyAdapter(emptyCallback, 2);
        // Dereferences the target, so a null callback API fails here with a NullPointerException
        // before anything is sent.
        callbackApi.getClass();
        BinaryMessenger messenger = callbackApi.messenger;
        MessageCodec codec = (MessageCodec) PurchaseCallbackApi.codec.getValue();
        // The channel name must match the one the Dart side listens on, and the choice travels as
        // the only element of the argument list.
        new BasicMessageChannel(messenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling", codec)
                .send(CommonUtil.listOf(userChoice), new ReplyHandler(callback, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling", 2));
    }

    @Override
    public final Object execute() {
        // Runs one local event-store job chosen by kind; kinds 18 and 20 and the default open
        // their own SQLite transaction, while 19 goes through inTransaction.
        switch (this.kind) {
            case 18:
                // The map and the report builder are created for each call and handed to the row
                // mapper, which turns every dropped-event row into the returned report.
                LocalEventStore store = (LocalEventStore) ((HealthMetricsStore) this.target);
                store.getClass();
                int defaultValue = ClientMetricsReport.defaultValue;
                MutableHolder metricsBuilder = new MutableHolder(5, false);
                metricsBuilder.context = null;
                metricsBuilder.collector = new ArrayList();
                metricsBuilder.summary = null;
                metricsBuilder.label = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = store.getDatabase();
                // The transaction is marked successful only after the report is built, and the
                // finally block ends it on both success and exception.
                database.beginTransaction();
                try {
                    ClientMetricsReport report = (ClientMetricsReport) LocalEventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new MetricsRowMapper(store, 3, hashMap, metricsBuilder));
                    database.setTransactionSuccessful();
                    return report;
                } finally {
                    database.endTransaction();
                }
            case 19:
                LocalEventStore store2 = (LocalEventStore) ((EventPersistence) this.target);
                // The cutoff is now minus the maximum age: with now at 1,000,000 ms and maxAgeMs
                // at 600,000 it is 400,000, and the cleanup task receives that value.
                long cutoff = store2.clock.getTime() - store2.config.maxAgeMs;
                Integer count = (Integer) store2.inTransaction(new CleanupTask(store2, cutoff));
                // getClass() throws a NullPointerException if the task returned null, so a count
                // that is returned is never null.
                count.getClass();
                return count;
            case 20:
                LocalEventStore store3 = (LocalEventStore) ((MetricsUploader) this.target).store;
                SQLiteDatabase database2 = store3.getDatabase();
                database2.beginTransaction();
                // Clearing the dropped-event rows and stamping last_metrics_upload_ms with the
                // current clock time share one transaction, so either both take effect or neither
                // does.
                try {
                    database2.compileStatement("DELETE FROM log_event_dropped").execute();
                    database2.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store3.clock.getTime()).execute();
                    database2.setTransactionSuccessful();
                    return null;
                } finally {
                    database2.endTransaction();
                }
            default:
                // The default kind expects a MutableHolder whose context holds the event store and
                // whose collector receives the schedule calls.
                MutableHolder initializer = (MutableHolder) this.target;
                SQLiteDatabase database3 = ((LocalEventStore) ((EventPersistence) initializer.context)).getDatabase();
                database3.beginTransaction();
                List<UploadContext> contexts;
                try {
                    // The join lists each transport context that still has at least one stored
                    // event, and distinct keeps each context once.
                    contexts = (List) LocalEventStore.tryWithCursor(database3.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new IndexedFunction(26));
                    database3.setTransactionSuccessful();
                } finally {
                    database3.endTransaction();
                }
                // Scheduling runs after the transaction has ended, so the database transaction is
                // not held during the schedule calls.
                for (UploadContext uploadContext : contexts) {
                    ((CompositeRecord) initializer.collector).schedule(uploadContext, 1, false);
                }
                return null;
        }
    }

    @Override
    public final Object create() {
        // Kind 2 invokes the stored constructor; any other kind hands the stored Class to the
        // shared allocator.
        switch (this.kind) {
            case 2:
                Constructor constructor = (Constructor) this.target;
                try {
                    try {
                        // Passing null as the varargs array means no arguments, so this only works
                        // for a constructor without parameters.
                        return constructor.newInstance(null);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                    }
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '"
                            + ReflectionUtil.describe(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // For InvocationTargetException, the constructor's own exception becomes the
                    // cause instead of the reflective wrapper.
                    throw new RuntimeException("Failed to invoke constructor '"
                            + ReflectionUtil.describe(constructor) + "' with no args", e.getCause());
                }
            default:
                Class cls = (Class) this.target;
                try {
                    // Any allocator failure is wrapped in a RuntimeException whose message names
                    // the class.
                    return AllocatorHolder.instance.allocate(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }

    @Override
    public final void onKeyEventHandled(Object obj) {
        // The target is a second ProxyHandler whose own target is the key-event callback, so this
        // instance relays the framework's reply to that callback.
        ProxyHandler proxyHandler = (ProxyHandler) this.target;
        boolean handled = false;
        // A null reply, or one without a boolean handled field, counts as not handled; the
        // callback is completed whether or not parsing succeeded.
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventCallback) proxyHandler.target).complete(handled);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 13 passes the target as Tracks to the player's static helper for each listener; any
        // other kind passes it as MediaMetadata.
        switch (this.kind) {
            case 13:
                SimpleBasePlayer.F((Tracks) this.target, (Player.Listener) obj);
                return;
            default:
                SimpleBasePlayer.g0((MediaMetadata) this.target, (Player.Listener) obj);
                return;
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // Whether the committed content is accepted is decided by the static helper for the stored
        // view, and its boolean is returned unchanged.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, flags, bundle);
    }

    @Override // androidx.media3.exoplayer.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public final void onDefaultDisplayChanged(Display display) {
        // Forwards each default-display change to the stored frame release helper.
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, display);
    }

    @Override // androidx.media3.datasource.cache.CacheWriter.ProgressListener
    public final void onProgress(long totalBytes, long bytesCached, long newBytesCached) {
        // The three byte counts are passed unchanged to the downloader's static helper.
        ProgressiveDownloader.a((ProgressiveDownloader) this.target, totalBytes, bytesCached, newBytesCached);
    }

    @Override // androidx.media3.exoplayer.scheduler.RequirementsWatcher.Listener
    public final void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
        // Forwards each requirements change, with the watcher and its int value, to the download
        // manager's static helper.
        DownloadManager.a((DownloadManager) this.target, requirementsWatcher, i);
    }

    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long timeUs) {
        // Binary-search seeking compares sample numbers here, so the requested time in
        // microseconds is converted through the stream metadata.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flags) {
        // Passes the listener and the flag set from the finished iteration to the player's static
        // helper.
        SimpleBasePlayer.t((SimpleBasePlayer) this.target, (Player.Listener) obj, flags);
    }
}
