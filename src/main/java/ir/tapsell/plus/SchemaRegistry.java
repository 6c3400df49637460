/*
 * One process-wide instance, created eagerly in a static field.
 */
package ir.tapsell.plus;

/**
 * The one registry of message layouts of the protobuf runtime.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry instance = new SchemaRegistry();
}
