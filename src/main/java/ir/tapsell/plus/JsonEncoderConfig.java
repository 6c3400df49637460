/*
 * Bundles the four settings that JsonObjectWriter's constructor takes, in the same order.
 */
package ir.tapsell.plus;

import java.util.Map;
import java.util.function.Function;

/**
 * How objects are written as JSON. objectEncoders give an object's fields (name to value, in
 * order) by its class; valueEncoders turn a value into a plain one (string, number, boolean...);
 * fallbackEncoder gives the fields of any other object (null: such objects fail to encode);
 * ignoreNullValues leaves out fields whose value is null.
 */
public final class JsonEncoderConfig {
    /**
     * Keyed by exact class: JsonObjectWriter looks up value.getClass(), so a subclass does not
     * pick up its parent's encoder.
     */
    public final Map<Class<?>, Function<Object, Map<String, ?>>> objectEncoders;
    /**
     * A value encoder's result is written again through the same rules, so it may itself be a list
     * or a map.
     */
    public final Map<Class<?>, Function<Object, ?>> valueEncoders;
    public final Function<Object, Map<String, ?>> fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(Map<Class<?>, Function<Object, Map<String, ?>>> objectEncoders, Map<Class<?>, Function<Object, ?>> valueEncoders, Function<Object, Map<String, ?>> fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
