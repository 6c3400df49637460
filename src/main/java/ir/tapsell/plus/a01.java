package ir.tapsell.plus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class a01 extends GeneratedMessageLite {
    private static final a01 zzb = new a01();
    private ProtobufList zzd = ProtobufArrayList.EMPTY_LIST;

    static {
        GeneratedMessageLite.registerDefaultInstance(a01.class, zzb);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) zzb.createBuilder();
    }

    // Appends every element of the list, removing the ones already added if a null element is found.
    public static void addAll(a01 message, ArrayList arrayList) {
        ProtobufList current = message.zzd;
        if (!((AbstractProtobufList) current).isMutable) {
            int size = current.size();
            message.zzd = current.mutableCopyWithCapacity(size + size);
        }
        List items = message.zzd;
        int size2 = arrayList.size();
        if (items instanceof ArrayList) {
            ((ArrayList) items).ensureCapacity(items.size() + size2);
        } else if (items instanceof ProtobufArrayList) {
            ProtobufArrayList backing = (ProtobufArrayList) items;
            int i = backing.size;
            int i2 = i + size2;
            int length = backing.array.length;
            if (i2 > length) {
                if (length == 0) {
                    backing.array = new Object[Math.max(i2, 10)];
                } else {
                    int length2 = backing.array.length;
                    while (length2 < i2) {
                        length2 = ArrayGrowth.grow(length2, 3, 2, 1, 10);
                    }
                    backing.array = Arrays.copyOf(backing.array, length2);
                }
            }
        }
        int size3 = items.size();
        int size4 = arrayList.size();
        for (int i3 = 0; i3 < size4; i3++) {
            Object element = arrayList.get(i3);
            if (element == null) {
                String string = StringConcat.concat("Element at index ", items.size() - size3, " is null.");
                for (int size5 = items.size() - 1; size5 >= size3; size5--) {
                    items.remove(size5);
                }
                throw new NullPointerException(string);
            }
            items.add(element);
        }
    }

    @Override
    public final Object dynamicMethod(int method) {
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            Object[] objects = {"", yz0.class};
            return new RawMessageInfo(zzb, "", objects);
        }
        if (index == 3) {
            return new a01();
        }
        if (index == 4) {
            return new MessageBuilder(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
