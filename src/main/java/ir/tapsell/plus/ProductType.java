/*
 * The two product kinds: one-time items and subscriptions.
 */
package ir.tapsell.plus;

/** A chosen product's type as the Dart side knows it. */
public enum ProductType {
    INAPP,
    SUBS
}
