/*
 * Bundles everything one purchase needs. Every field is typed Object, so users cast each one to
 * the type named in the class comment.
 */
package ir.tapsell.plus;

/**
 * One Bazaar purchase: params is a PurchaseParams, callback a Function1 that fills a
 * PurchaseCallbacks, skuType a SkuType, and onIntentSender / onIntent the Function1s that get the
 * buy intent's IntentSender or Intent.
 */
public final class PurchaseRequest {
    public final Object params;
    public final Object callback;
    public final Object skuType;
    public final Object onIntentSender;
    public final Object onIntent;

    /**
     * Nothing is cast or checked here, so a wrong type only fails later, when that field is cast.
     */
    public PurchaseRequest(Object params, Object callback, Object skuType, Object onIntentSender, Object onIntent) {
        this.params = params;
        this.callback = callback;
        this.skuType = skuType;
        this.onIntentSender = onIntentSender;
        this.onIntent = onIntent;
    }
}
