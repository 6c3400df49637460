/*
 * Empty final class that only implements h20 and adds no members.
 */
package ir.tapsell.plus;

public final class a00 implements h20 {
}
