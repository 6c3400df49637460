/*
 * Extends Flutter's StandardMessageCodec with three billing types. Each is written as a type byte
 * followed by a payload in the standard encoding, and any other value takes the standard path
 * unchanged.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;

/**
 * The pigeon codec of the billing channels: the standard codec plus ProductType (type 129, its
 * ordinal), ProductChoice (130) and UserChoice (131), each written as the list of its fields.
 */
public class BillingAdapter extends StandardMessageCodec {
    @Override
    public void writeValue(ByteArrayOutputStream out, Object value) {
        if (value instanceof ProductType) {
            out.write(129);
            // Only the ordinal is sent, so reordering ProductType's constants changes what the
            // receiving side decodes; for example, the first constant goes out as 0.
            super.writeValue(out, ((ProductType) value).ordinal());
        } else if (value instanceof ProductChoice) {
            out.write(130);
            super.writeValue(out, ((ProductChoice) value).toList());
        } else if (value instanceof UserChoice) {
            out.write(131);
            super.writeValue(out, ((UserChoice) value).toList());
        } else {
            super.writeValue(out, value);
        }
    }
}
