package ir.tapsell.plus;

/**
 * Marker for a registry of message extensions.
 */
public interface ExtensionLookup {
}
