// Stand-in for Flutter's MethodCodec: encodes method calls and their result envelopes.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall call);

    MethodCall decodeMethodCall(ByteBuffer call);

    ByteBuffer encodeSuccessEnvelope(Object result);

    /**
     * Lacks encodeErrorEnvelopeWithStacktrace, which Flutter's MethodCodec declares.
     */
    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** Gives the result of a success envelope, or throws FlutterException for an error one. */
    Object decodeEnvelope(ByteBuffer envelope);
}
