/*
 * Purchase states, each paired with a fixed integer code from 0 to 2; getRaw returns that code,
 * and getEntries exposes the constant list built once at class load.
 */
package ir.tapsell.plus;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurchaseState {
    UNSPECIFIED(0),
    PURCHASED(1),
    PENDING(2);

    private static final EnumEntries $ENTRIES;
    public static final PurchaseStateCompanion Companion = new PurchaseStateCompanion();
    private final int raw;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    private PurchaseState(int raw) {
        this.raw = raw;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getRaw() {
        return this.raw;
    }
}
