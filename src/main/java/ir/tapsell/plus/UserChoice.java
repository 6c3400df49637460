/*
 * Holds one alternative-billing choice and flattens it into a list for the Dart side with toList.
 */
package ir.tapsell.plus;

import java.util.Arrays;
import java.util.List;

/**
 * A user's choice of alternative billing, as sent to the Dart side:
 * [originalId, token, products]. originalId is null when there was none.
 */
public final class UserChoice {
    public final String originalId;
    public final String token;
    public final List<ProductChoice> products;

    public UserChoice(String originalId, String token, List<ProductChoice> products) {
        this.originalId = originalId;
        this.token = token;
        this.products = products;
    }

    public final List toList() {
        // Arrays.asList is fixed-size and accepts null, so a missing originalId stays a null first
        // element; the product list goes in as is, not flattened.
        return Arrays.asList(this.originalId, this.token, this.products);
    }
}
