/*
 * A one-method interface, so a lambda can stand for a player's start.
 */
package ir.tapsell.plus;

/**
 * A player that can be started.
 */
public interface MediaHandle {
    void start();
}
