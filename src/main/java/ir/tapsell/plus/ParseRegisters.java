package ir.tapsell.plus;

/**
 * Marker for the state shared by the steps of a parse.
 */
public interface ParseRegisters {
}
