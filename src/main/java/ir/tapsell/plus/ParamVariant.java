/*
 * An enum with a single constant, standard, and no fields.
 */
package ir.tapsell.plus;

/**
 * The variants of key parameters.
 */
public enum ParamVariant {
    standard
}
