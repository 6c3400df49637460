/*
 * Holds the UTF-8 charset that the protobuf runtime uses for the bytes of strings.
 */
package ir.tapsell.plus;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of the protobuf runtime; strings are encoded as UTF-8.
 */
public final class ByteUtils {
    public static final Charset charset = StandardCharsets.UTF_8;
}
