/*
 * Immutable key parameters copied from a DetailsRecord. build checks the size and variant first,
 * while calling this constructor directly skips those checks.
 */
package ir.tapsell.plus;

/**
 * Parameters of a key: its size and its variant, made by a DetailsRecord builder.
 */
public final class EncodingParams {
    public final int size;
    public final ParamVariant variant;

    public EncodingParams(DetailsRecord builder) {
        this.size = builder.size;
        this.variant = (ParamVariant) builder.value;
    }

    public static DetailsRecord builder() {
        return new DetailsRecord(null, null);
    }
}
