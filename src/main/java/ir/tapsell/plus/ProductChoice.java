/*
 * Carries one chosen product and flattens it into a fixed-order, three-item list for the message
 * codec.
 */
package ir.tapsell.plus;

import java.util.Arrays;
import java.util.List;

/** One product of a UserChoice, as sent to the Dart side: [id, offerToken, type]. */
public final class ProductChoice {
    public final String id;
    public final String offerToken;
    public final ProductType type;

    public ProductChoice(String id, String offerToken, ProductType type) {
        this.id = id;
        this.offerToken = offerToken;
        this.type = type;
    }

    public final List toList() {
        // type goes into the list as the enum itself, not as its name.
        return Arrays.asList(this.id, this.offerToken, this.type);
    }
}
