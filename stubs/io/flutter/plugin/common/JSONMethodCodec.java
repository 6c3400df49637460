// Stand-in for Flutter's JSONMethodCodec: {"method", "args"} calls and [result] or
// [code, message, details] envelopes as JSON; arguments stay JSONObject or JSONArray.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    private static Object nullToJson(Object value) {
        return value == null ? JSONObject.NULL : JSONObject.wrap(value);
    }

    private static Object jsonToNull(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            JSONObject map = new JSONObject();
            map.put("method", call.method);
            map.put("args", nullToJson(call.arguments));
            return JSONMessageCodec.INSTANCE.encodeMessage(map);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object json = JSONMessageCodec.INSTANCE.decodeMessage(message);
        if (json instanceof JSONObject && ((JSONObject) json).opt("method") instanceof String) {
            JSONObject map = (JSONObject) json;
            return new MethodCall(map.optString("method"), jsonToNull(map.opt("args")));
        }
        throw new IllegalArgumentException("Invalid method call: " + json);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return JSONMessageCodec.INSTANCE.encodeMessage(new JSONArray().put(nullToJson(result)));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return JSONMessageCodec.INSTANCE.encodeMessage(
                new JSONArray().put(code).put(nullToJson(message)).put(nullToJson(details)));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        JSONArray array = (JSONArray) JSONMessageCodec.INSTANCE.decodeMessage(envelope);
        if (array.length() == 1) {
            return jsonToNull(array.opt(0));
        }
        // Any array whose length is not one is read as an error envelope, and a non-array throws
        // ClassCastException; Flutter's codec throws IllegalArgumentException for an envelope that
        // is not one or three items.
        throw new FlutterException(array.optString(0), (String) jsonToNull(array.opt(1)), jsonToNull(array.opt(2)));
    }
}
