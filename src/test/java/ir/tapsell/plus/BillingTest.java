/*
 * Tests the in-app billing paths: the three ways PlatformChannelHandler asks a billing service for
 * a buy intent, several exception messages and price parsing, the DeferredAction kinds, and
 * sending a user's alternative-billing choice to Dart with the reply handling that follows. Each
 * purchase flow runs through check against an IInAppBillingService whose answer the test sets. The
 * test records failure codes from onFailure, every object handed on for launch, and how often the
 * fallback runs.
 */
package ir.tapsell.plus;

import static org.junit.Assert.*;

import android.app.*;
import android.content.Intent;
import android.os.*;
import androidx.activity.ComponentActivity;
import com.android.vending.billing.IInAppBillingService;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import ir.cafebazaar.flutter_poolakey.PaymentActivity;
import java.nio.ByteBuffer;
import java.util.*;
import kotlin.Unit;
import kotlin.jvm.functions.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * A purchase flow under test takes a request, the service to ask and the fallback to run;
     * method references to the handler's three purchase methods fit it.
     */
    interface Flow { void run(PurchaseRequest r, IInAppBillingService s, Function0 f); }

    final List<Object> fails = new ArrayList<>(), handed = new ArrayList<>();
    /**
     * lastRequest and setAnswer let the test see what was asked and choose what is answered.
     */
    final IInAppBillingService svc = new IInAppBillingService();
    final Activity activity = Robolectric.setupActivity(Activity.class);
    final PlatformChannelHandler handler = new PlatformChannelHandler(activity);
    final Intent pay = new Intent("pay");
    int fallbacks;

    void run(Flow flow, String token) {
        // The callbacks block only installs onFailure, which records the PurchaseException code;
        // both launch hooks share take, so whatever is handed on for launch ends up in handed.
        Function1<PurchaseCallbacks, Unit> fill = b -> { b.onFailure = e -> fails.add(((PurchaseException) e).code); return null; };
        Function1 take = handed::add;
        // Every run uses SkuType.SUBS, and each fallback call increments fallbacks.
        flow.run(new PurchaseRequest(new PurchaseParams("coins", "p1", token, true), fill, SkuType.SUBS, take, take),
                svc, () -> fallbacks++);
    }

    void check(Flow flow, String token, Parcelable bi) {
        // Flows other than V3 first get the dyn token and must fail with code 5 without asking the
        // service; V3 is run with dyn itself, so it skips this step.
        if (!"dyn".equals(token)) {
            run(flow, "dyn");
            assertEquals(List.of(5), fails);
            assertNull(svc.lastRequest);
            fails.clear();
        }
        // Before any answer is set, the flow fails with code 6.
        run(flow, token);
        assertEquals(List.of(6), fails);
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        // An answer with RESPONSE_CODE 0 but no BUY_INTENT makes the flow run its fallback once
        // instead of failing.
        svc.setAnswer(b);
        run(flow, token);
        assertEquals(1, fallbacks);
        // With BUY_INTENT present, the last run hands that intent on for launch.
        b.putParcelable("BUY_INTENT", bi);
        run(flow, token);
    }

    @Test public void buyIntent() {
        PendingIntent pi = PendingIntent.getActivity(activity, 0, pay, PendingIntent.FLAG_IMMUTABLE);
        // The plain flow takes a PendingIntent and hands on its IntentSender; the request is typed
        // subs.
        check(handler::purchaseWithBuyIntent, null, pi);
        assertEquals("subs", svc.lastRequest.getString("type"));
        assertEquals(pi.getIntentSender(), handed.get(0));
    }

    @Test public void buyIntentV2() {
        // V2 is called with an empty token and hands on the Intent itself.
        check(handler::purchaseWithBuyIntentV2, "", pay);
        assertEquals("getBuyIntentV2", svc.lastRequest.getString("method"));
        assertSame(pay, handed.get(0));
    }

    @Test public void buyIntentV3() {
        // V3 passes the token and a short-edges cutout flag in an extras bundle and sends no type.
        check(handler::purchaseWithBuyIntentV3, "dyn", pay);
        Bundle e = svc.lastRequest.getBundle("extras");
        assertEquals("dyn", e.getString("DYNAMIC_PRICE_TOKEN"));
        assertTrue(e.getBoolean("CUTOUT_MODE_IS_SHORT_EDGES"));
        assertNull(svc.lastRequest.getString("type"));
        assertSame(pay, handed.get(0));
    }

    @Test public void messagesAndStates() throws Exception {
        // The message depends on the given code: 0 gives one starting In app billing, and -1 one
        // starting Subscription.
        assertTrue(new UnsupportedFeatureException(0).getMessage().startsWith("In app billing"));
        assertTrue(new UnsupportedFeatureException(-1).getMessage().startsWith("Subscription"));
        assertTrue(new PurchaseHijackedException().getMessage().contains("hijacked"));
        // The JSON uses unquoted keys, which org.json accepts; a missing priceCurrencyCode reads
        // as an empty string.
        SkuPricingPhase f = new SkuPricingPhase(new JSONObject("{billingPeriod:P1M,priceAmountMicros:1990000}"));
        assertEquals("P1M", f.billingPeriod);
        assertEquals(1990000L, f.priceAmountMicros);
        assertEquals("", f.priceCurrencyCode);

        Activity c = Robolectric.setupActivity(ComponentActivity.class), p = Robolectric.setupActivity(PaymentActivity.class);
        // Kinds 0 and 2 finish the activity they hold, kind 1 answers true on the held result, and
        // kind 4 clears the ad bridge's loading flag.
        new DeferredAction(c, 0).invoke();
        new DeferredAction(p, 2).invoke();
        assertTrue(c.isFinishing() && p.isFinishing());
        List<Object> got = new ArrayList<>();
        new DeferredAction(new MethodChannel.Result() {
            public void success(Object r) { got.add(r); }
            public void error(String c, String m, Object d) { }
            public void notImplemented() { }
        }, 1).invoke();
        assertEquals(List.of(true), got);
        AdBridgeState ad = new AdBridgeState(null, new DartMessenger());
        ad.loading = true;
        new DeferredAction(ad, 4).invoke();
        assertFalse(ad.loading);
    }

    @Test public void userChoiceGoesToDart() throws Exception {
        String channel = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling";
        DartMessenger d = new DartMessenger();
        // The absolute get peeks without moving the position, so ordinary values still read their
        // own type byte and only the app's marker byte is consumed.
        MessageCodec codec = new StandardMessageCodec() { // the app's types 129-131 as their field lists
            @Override public Object readValue(ByteBuffer b) {
                if ((b.get(b.position()) & 0xff) > 128) b.get();
                return super.readValue(b);
            }
        };
        List<Object> sent = new ArrayList<>();
        // Only the first element of each message, the choice itself, is kept.
        d.setDartHandler(channel, (m, r) -> sent.add(((List) codec.decodeMessage(m)).get(0)));
        ProxyHandler x = new ProxyHandler(new PurchaseCallbackApi(d), 0);
        // The first choice has no original id and two products; the second has an original id and
        // no products.
        x.launchPurchase(new DetailsRecord(new JSONObject("{externalTransactionToken:t}"),
                new ArrayList<>(List.of(new ChosenProduct("a", "o", "subs"), new ChosenProduct("c", null, "x")))));
        x.launchPurchase(new DetailsRecord(new JSONObject("{originalExternalTransactionId:o,externalTransactionToken:t}"), new ArrayList<>()));
        // Each product goes as [id, offer, type], with subs sent as 1 and the other type as 0; a
        // missing original id is sent as null.
        assertEquals(Arrays.asList(null, "t", List.of(List.of("a", "o", 1), Arrays.asList("c", null, 0))), sent.get(0));
        assertEquals(Arrays.asList("o", "t", List.of()), sent.get(1));

        List<Object> out = new ArrayList<>();
        // The reply handler passes its outcome to the given function. A null reply becomes an
        // error naming the channel, an error list [code, message, details] becomes an exception
        // reading "code: message", and an empty list is success, passed as Unit.
        ReplyHandler h = new ReplyHandler((Function1) out::add, channel, 2);
        h.reply(null);
        h.reply(Arrays.asList("bad", "no", null));
        h.reply(List.of());
        assertTrue(((Exception) out.get(0)).getMessage().contains(channel));
        assertEquals("bad: no", ((Exception) out.get(1)).getMessage());
        assertSame(Unit.INSTANCE, out.get(2));
    }
}
