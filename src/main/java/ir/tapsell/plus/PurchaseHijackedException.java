/*
 * Signals a purchase judged invalid; its message is fixed whatever the construction.
 */
package ir.tapsell.plus;

public final class PurchaseHijackedException extends Exception {
    @Override // java.lang.Throwable
    public final String getMessage() {
        return "The purchase was hijacked and it's not a valid purchase";
    }
}
