/*
 * There is only one mode, so every use of this enum means LENIENT.
 */
package ir.tapsell.plus;

/**
 * How strictly JSON is written.
 */
public enum Strictness {
    LENIENT
}
