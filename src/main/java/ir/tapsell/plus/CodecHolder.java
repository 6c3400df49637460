/*
 * Builds one shared encoding configuration when the class loads, with size 64 and the standard
 * variant; any build failure becomes an initialization error.
 */
package ir.tapsell.plus;

public abstract class CodecHolder {
    public static final EncodingParams codec;

    static {
        EncodingParams params;
        try {
            DetailsRecord builder = EncodingParams.builder();
            builder.setSize(64);
            builder.value = ParamVariant.standard;
            params = builder.build();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
        codec = params;
    }
}
