/*
 * Carries a numeric purchase failure code and builds its message from that code instead of passing
 * one to Exception.
 */
package ir.tapsell.plus;

/**
 * A purchase that could not begin. Code 5: Bazaar takes no dynamic price in this flow; code 6:
 * Bazaar answered with a RESPONSE_CODE other than OK.
 */
public final class PurchaseException extends Exception {
    public final int code;

    public PurchaseException(int code) {
        super();
        this.code = code;
    }

    @Override
    public final String getMessage() {
        // Only codes 5 and 6 have fixed text; e.g. code 3 gives "Purchase failed with code 3".
        switch (this.code) {
            case 5:
                return "Dynamic price is not supported in this version of installed Bazaar";
            case 6:
                return "Failed to receive response from Bazaar";
            default:
                return "Purchase failed with code " + this.code;
        }
    }
}
