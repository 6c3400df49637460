package ir.tapsell.plus;

/**
 * Base type of sources.
 */
public interface BaseSource {
}
