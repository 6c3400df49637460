// Stand-in for the Tapsell Plus ad SDK's entry point: initialises with an app key, fills interstitial requests and shows filled ads.
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TapsellPlus {
    private static final Set<String> filled = ConcurrentHashMap.newKeySet();
    /** The consent last given to personalised ads; null until setGDPRConsent runs. */
    public static volatile Boolean gdprConsent;

    /** A non-empty key initialises every network; an empty one fails TAPSELLPLUS. */
    public static void initialize(Context context, String key, TapsellPlusInitListener listener) {
        if (key == null || key.isEmpty()) {
            listener.onInitializeFailed(AdNetworks.TAPSELLPLUS, new AdNetworkError("The app key is empty."));
            return;
        }
        for (AdNetworks network : AdNetworks.values()) {
            listener.onInitializeSuccess(network);
        }
    }

    public static void setGDPRConsent(Context context, boolean consent) {
        gdprConsent = consent;
    }

    /** Fills the request with a new response id, which one show may then use. */
    public static void requestInterstitialAd(Activity activity, String zoneId, AdRequestCallback callback) {
        // Every request is filled before this method returns; the Tapsell Plus SDK fetches ads
        // over the network, answers later and may report no fill through error.
        String responseId = UUID.randomUUID().toString();
        filled.add(responseId);
        callback.response(new TapsellPlusAdModel(responseId));
    }

    /** Shows a filled ad, which stays open until a later main-looper turn closes it; other ids fail. */
    public static void showInterstitialAd(Activity activity, String responseId, AdShowListener listener) {
        if (!filled.remove(responseId)) {
            listener.onError(new TapsellPlusErrorModel("No filled ad for response id " + responseId + "."));
            return;
        }
        TapsellPlusAdModel ad = new TapsellPlusAdModel(responseId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onClosed(ad));
    }
}
