package ir.tapsell.plus;

/**
 * What a GrowableAtomicArray slot holds.
 */
public interface SlotEntry {
}
