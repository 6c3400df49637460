/*
 * A mutable two-slot record reused for two jobs. As an EncodingParams builder, setSize and value
 * are filled in, and build checks both before it makes the params.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;

/**
 * A pair of json and value: billing's transaction JSON with its chosen products, or, as the
 * builder of EncodingParams, unused json with the variant in value and the size set apart.
 */
public final class DetailsRecord {
    public Object json;
    public Object value;
    public int size;

    public DetailsRecord(Object json, Object value) {
        this.json = json;
        this.value = value;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Refuses a size that is not positive and a missing variant.
     */
    public EncodingParams build() throws GeneralSecurityException {
        // Zero or a negative number means unset, because int fields default to 0. setSize(16)
        // passes this check, while setSize(0) throws.
        if (size <= 0) {
            throw new GeneralSecurityException("Key size is not set");
        }
        // instanceof also rejects null, so a builder from EncodingParams.builder() fails here
        // until a variant is set.
        if (!(value instanceof ParamVariant)) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new EncodingParams(this);
    }
}
