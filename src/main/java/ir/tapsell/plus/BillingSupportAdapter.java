/*
 * Final, empty subclass of BillingAdapter that adds no behavior of its own.
 */
package ir.tapsell.plus;

public final class BillingSupportAdapter extends BillingAdapter {
}
