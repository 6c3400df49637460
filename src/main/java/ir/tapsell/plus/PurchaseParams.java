/*
 * Holds the immutable arguments of one purchase request.
 */
package ir.tapsell.plus;

/**
 * What a purchase asks Bazaar for. A non-empty dynamicPriceToken is only accepted by the V3 flow.
 */
public final class PurchaseParams {
    public final String productId;
    public final String payload;
    /**
     * Stored unchanged; null and empty are not told apart here, and only a non-empty token limits
     * which flow can serve the request.
     */
    public final String dynamicPriceToken;
    public final boolean cutoutModeIsShortEdges;

    public PurchaseParams(String productId, String payload, String dynamicPriceToken, boolean cutoutModeIsShortEdges) {
        this.productId = productId;
        this.payload = payload;
        this.dynamicPriceToken = dynamicPriceToken;
        this.cutoutModeIsShortEdges = cutoutModeIsShortEdges;
    }
}
