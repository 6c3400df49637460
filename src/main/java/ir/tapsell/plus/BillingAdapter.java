package ir.tapsell.plus;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The pigeon codec of the billing channels: the standard codec plus ProductType (type 129, its
 * ordinal), ProductChoice (130) and UserChoice (131), each written as the list of its fields.
 */
public class BillingAdapter extends StandardMessageCodec {
    @Override
    public void writeValue(ByteArrayOutputStream out, Object value) {
        if (value instanceof ProductType) {
            out.write(129);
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

    @Override
    public Object readValue(ByteBuffer buffer) {
        int type = buffer.get(buffer.position()) & 0xff;
        if (type < 129 || type > 131) {
            return super.readValue(buffer);
        }
        buffer.get();
        Object value = super.readValue(buffer);
        switch (type) {
            case 129:
                return value == null ? null : ProductType.values()[(Integer) value];
            case 130:
                return ProductChoice.fromList((List) value);
            default:
                return UserChoice.fromList((List) value);
        }
    }
}
