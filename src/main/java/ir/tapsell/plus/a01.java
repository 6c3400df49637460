/*
 * Protobuf-lite message class with a single repeated field, zzd, and a shared default instance
 * that is registered when the class loads. addAll appends a batch to that field on an
 * all-or-nothing basis. dynamicMethod answers the runtime's requests for default state, schema
 * info, new instances and builders.
 */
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
        // A list that is not mutable is first replaced by a mutable copy with room for twice its
        // size, so 3 elements get capacity 6.
        if (!((AbstractProtobufList) current).isMutable) {
            int size = current.size();
            message.zzd = current.mutableCopyWithCapacity(size + size);
        }
        List items = message.zzd;
        int added = arrayList.size();
        if (items instanceof ArrayList) {
            ((ArrayList) items).ensureCapacity(items.size() + added);
        } else if (items instanceof ProtobufArrayList) {
            ProtobufArrayList backing = (ProtobufArrayList) items;
            int needed = backing.size + added;
            int length = backing.array.length;
            // Capacity is reserved up front so the loop below does not regrow per element. An
            // empty backing array jumps straight to max(needed, 10), so 4 new items get 10 slots.
            if (needed > length) {
                if (length == 0) {
                    backing.array = new Object[Math.max(needed, 10)];
                } else {
                    int newLength = backing.array.length;
                    while (newLength < needed) {
                        newLength = ArrayGrowth.grow(newLength, 3, 2, 1, 10);
                    }
                    backing.array = Arrays.copyOf(backing.array, newLength);
                }
            }
        }
        int start = items.size();
        int count = arrayList.size();
        for (int index = 0; index < count; index++) {
            Object element = arrayList.get(index);
            if (element == null) {
                // The reported index is the count added so far, which equals the null's position
                // in the batch: a null third element yields "Element at index 2 is null."
                String error = StringConcat.concat("Element at index ", items.size() - start, " is null.");
                for (int last = items.size() - 1; last >= start; last--) {
                    items.remove(last);
                }
                throw new NullPointerException(error);
            }
            items.add(element);
        }
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Methods are numbered from 1. Method 2 and any value past 6 fall through to throw null,
        // which raises NullPointerException.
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
