package ir.tapsell.plus;

/** PurchaseState's companion object; the code calls no member of it. */
public final class PurchaseStateCompanion {
}
