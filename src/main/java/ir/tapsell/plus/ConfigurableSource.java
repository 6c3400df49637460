/*
 * Marker interface extending BaseSource that adds no members of its own.
 */
package ir.tapsell.plus;

public interface ConfigurableSource extends BaseSource {}
