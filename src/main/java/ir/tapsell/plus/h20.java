package ir.tapsell.plus;

/**
 * Marks a00.
 */
public interface h20 {
}
