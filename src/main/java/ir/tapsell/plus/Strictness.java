package ir.tapsell.plus;

/**
 * How strictly JSON is written.
 */
public enum Strictness {
    LENIENT,
    LEGACY_STRICT,
    STRICT
}
