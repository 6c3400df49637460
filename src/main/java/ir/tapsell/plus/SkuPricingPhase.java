/*
 * Immutable view of one pricing phase read from JSON; because optString, optLong and optInt are
 * used, a missing key yields an empty string or zero, not an exception.
 */
package ir.tapsell.plus;

import org.json.JSONObject;

public final class SkuPricingPhase {
    public final String billingPeriod;
    public final int billingCycleCount;
    public final long priceAmountMicros;
    public final String priceCurrencyCode;
    public final String formattedPrice;
    public final int recurrenceMode;

    public SkuPricingPhase(JSONObject json) {
        this.billingPeriod = json.optString("billingPeriod");
        this.priceCurrencyCode = json.optString("priceCurrencyCode");
        this.formattedPrice = json.optString("formattedPrice");
        // Micros are millionths of the currency unit, so 1990000 stands for 1.99 in
        // priceCurrencyCode.
        this.priceAmountMicros = json.optLong("priceAmountMicros");
        this.recurrenceMode = json.optInt("recurrenceMode");
        this.billingCycleCount = json.optInt("billingCycleCount");
    }
}
