/*
 * Maps each product type to the lowercase string the store's buy intent takes; getType reads that
 * string.
 */
package ir.tapsell.plus;

/** The product type that Bazaar's buy intent takes. */
public enum SkuType {
    INAPP("inapp"),
    SUBS("subs");

    private final String type;

    SkuType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
