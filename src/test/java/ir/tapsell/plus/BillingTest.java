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
import ir.cafebazaar.flutter_poolakey.PaymentActivity;
import java.util.*;
import kotlin.Unit;
import kotlin.jvm.functions.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    interface Flow { void run(PurchaseRequest r, IInAppBillingService s, Function0 f); }

    final List<Object> failures = new ArrayList<>(), handed = new ArrayList<>();
    final IInAppBillingService service = new IInAppBillingService();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final PlatformChannelHandler handler = new PlatformChannelHandler(activity);
    final Intent pay = new Intent("pay");
    int fallbacks;
    final Function0 fallback = () -> { fallbacks++; return Unit.INSTANCE; };

    PurchaseRequest request(String token) {
        Function1<PurchaseCallbacks, Unit> fill = b -> {
            b.onFailure = e -> failures.add(((PurchaseException) e).code);
            return Unit.INSTANCE;
        };
        Function1 take = handed::add;
        return new PurchaseRequest(new PurchaseParams("coins", "p1", token, true), fill, SkuType.SUBS, take, take);
    }

    void answer(int code, Parcelable buyIntent) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", code);
        b.putParcelable("BUY_INTENT", buyIntent);
        service.setAnswer(b);
    }

    /** Unpaid by default (6), no BUY_INTENT (fallback), then a BUY_INTENT that is handed on. */
    void replies(Flow flow, String token, Parcelable buyIntent) {
        flow.run(request(token), service, fallback);
        assertEquals(List.of(6), failures);
        assertEquals(activity.getPackageName(), service.lastRequest.getString("packageName"));
        answer(0, null);
        flow.run(request(token), service, fallback);
        assertEquals(1, fallbacks);
        answer(0, buyIntent);
        flow.run(request(token), service, fallback);
        assertEquals(List.of(6), failures);
        assertEquals(1, handed.size());
    }

    void rejectsToken(Flow flow) {
        flow.run(request("dyn"), service, fallback);
        assertEquals(List.of(5), failures);
        assertNull(service.lastRequest);
        failures.clear();
    }

    @Test
    public void buyIntentHandsOnIntentSender() {
        rejectsToken(handler::purchaseWithBuyIntent);
        PendingIntent pending = PendingIntent.getActivity(activity, 0, new Intent("pay"), PendingIntent.FLAG_IMMUTABLE);
        replies(handler::purchaseWithBuyIntent, null, pending);
        assertEquals("subs", service.lastRequest.getString("type"));
        assertEquals(pending.getIntentSender(), handed.get(0));
    }

    @Test
    public void buyIntentV2HandsOnIntent() {
        rejectsToken(handler::purchaseWithBuyIntentV2);
        replies(handler::purchaseWithBuyIntentV2, "", pay);
        assertEquals("getBuyIntentV2", service.lastRequest.getString("method"));
        assertSame(pay, handed.get(0));
    }

    @Test
    public void buyIntentV3SendsTokenAndCutout() {
        replies(handler::purchaseWithBuyIntentV3, "dyn", pay);
        Bundle extras = service.lastRequest.getBundle("extras");
        assertEquals("dyn", extras.getString("DYNAMIC_PRICE_TOKEN"));
        assertTrue(extras.getBoolean("CUTOUT_MODE_IS_SHORT_EDGES"));
        assertNull(service.lastRequest.getString("type"));
        assertSame(pay, handed.get(0));
    }

    @Test
    public void messagesAndStates() throws Exception {
        assertTrue(new UnsupportedFeatureException(0).getMessage().startsWith("In app billing"));
        assertTrue(new UnsupportedFeatureException(-1).getMessage().startsWith("Subscription"));
        assertTrue(new PurchaseHijackedException().getMessage().contains("hijacked"));
        assertEquals(2, PurchaseState.PENDING.getRaw());
        assertEquals(Arrays.asList(PurchaseState.values()), PurchaseState.getEntries());
        assertSame(PurchaseState.PURCHASED, PurchaseState.Companion.ofRaw(1));
        assertNull(PurchaseState.Companion.ofRaw(3));
        SkuPricingPhase phase = new SkuPricingPhase(new JSONObject("{billingPeriod:P1M,priceAmountMicros:1990000,recurrenceMode:2}"));
        assertEquals("P1M", phase.billingPeriod);
        assertEquals(1990000L, phase.priceAmountMicros);
        assertEquals("", phase.priceCurrencyCode);
        assertEquals(0, phase.billingCycleCount);
        MessageCodec codec = new BillingSupportAdapter();
        Object back = codec.decodeMessage(codec.encodeMessage(new ProductChoice("a", null, ProductType.SUBS)));
        assertEquals(Arrays.asList("a", null, ProductType.SUBS), ((ProductChoice) back).toList());

        ComponentActivity component = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        assertSame(Unit.INSTANCE, new DeferredAction(component, 0).invoke());
        assertTrue(component.isFinishing());
        List<Object> got = new ArrayList<>();
        new DeferredAction(new MethodChannel.Result() {
            public void success(Object r) { got.add(r); }
            public void error(String c, String m, Object d) { }
            public void notImplemented() { }
        }, 1).invoke();
        assertEquals(List.of(true), got);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        new DeferredAction(payment, 2).invoke();
        assertTrue(payment.isFinishing());
        ij0 bridge = new ij0(null, new DartMessenger());
        bridge.loading = true;
        new DeferredAction(bridge, 4).invoke();
        assertFalse(bridge.loading);
    }

    @Test
    public void userChoiceGoesToDart() throws Exception {
        String channel = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling";
        DartMessenger messenger = new DartMessenger();
        MessageCodec codec = (MessageCodec) PurchaseCallbackApi.codec.getValue();
        List<Object> sent = new ArrayList<>();
        messenger.setDartHandler(channel, (message, reply) -> {
            sent.add(codec.decodeMessage(message));
            reply.reply(codec.encodeMessage(Collections.emptyList()));
        });
        ProxyHandler proxy = new ProxyHandler(new PurchaseCallbackApi(messenger), 0);
        List<ChosenProduct> products = new ArrayList<>(List.of(new ChosenProduct("a", "off", "subs"),
                new ChosenProduct("b", null, "inapp"), new ChosenProduct("c", null, "other")));
        proxy.launchPurchase(new DetailsRecord(new JSONObject("{externalTransactionToken:tok}"), products));
        proxy.launchPurchase(new DetailsRecord(new JSONObject("{originalExternalTransactionId:o1,externalTransactionToken:t2}"), new ArrayList<>()));
        UserChoice first = (UserChoice) ((List) sent.get(0)).get(0); // one UserChoice a message
        assertNull(first.originalId);
        assertEquals("tok", first.token);
        assertEquals(Arrays.asList("a", "off", ProductType.SUBS), first.products.get(0).toList());
        assertEquals(Arrays.asList("b", null, ProductType.INAPP), first.products.get(1).toList());
        assertEquals(ProductType.INAPP, first.products.get(2).type);
        assertEquals(Arrays.asList("o1", "t2", List.of()), ((UserChoice) ((List) sent.get(1)).get(0)).toList());

        // The reply: nobody listening or an error list fails; a one-item list succeeds.
        List<Object> outcomes = new ArrayList<>();
        ReplyHandler reply = new ReplyHandler((Function1) o -> outcomes.add(o), channel, 2);
        reply.reply(null);
        reply.reply(Arrays.asList("bad", "no", null));
        reply.reply(List.of());
        assertTrue(((Throwable) outcomes.get(0)).getMessage().contains(channel));
        assertEquals("bad: no", ((Throwable) outcomes.get(1)).getMessage());
        assertSame(Unit.INSTANCE, outcomes.get(2));
    }
}
