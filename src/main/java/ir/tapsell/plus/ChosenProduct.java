/*
 * An immutable record of one chosen product in a user-choice billing result, holding its id, offer
 * token and product type.
 */
package ir.tapsell.plus;

/** One product of a user-choice billing record; type is "inapp" or "subs". */
public final class ChosenProduct {
    public final String id;
    public final String offerToken;
    public final String type;

    public ChosenProduct(String id, String offerToken, String type) {
        this.id = id;
        this.offerToken = offerToken;
        this.type = type;
    }
}
