package ir.tapsell.plus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class a01 extends a11 {
    private static final a01 zzb = new a01();
    private f11 zzd = u11.e;

    static {
        a11.f(a01.class, zzb);
    }

    public static zz0 r() {
        return (zz0) zzb.k();
    }

    // Appends every element of the list, removing the ones already added if a null element is found.
    public static void s(a01 message, ArrayList arrayList) {
        f11 current = message.zzd;
        if (!((n01) current).a) {
            int size = current.size();
            message.zzd = current.b(size + size);
        }
        List items = message.zzd;
        int size2 = arrayList.size();
        if (items instanceof ArrayList) {
            ((ArrayList) items).ensureCapacity(items.size() + size2);
        } else if (items instanceof u11) {
            u11 backing = (u11) items;
            int i = backing.c;
            int i2 = i + size2;
            int length = backing.b.length;
            if (i2 > length) {
                if (length == 0) {
                    backing.b = new Object[Math.max(i2, 10)];
                } else {
                    int length2 = backing.b.length;
                    while (length2 < i2) {
                        length2 = id0.d(length2, 3, 2, 1, 10);
                    }
                    backing.b = Arrays.copyOf(backing.b, length2);
                }
            }
        }
        int size3 = items.size();
        int size4 = arrayList.size();
        for (int i3 = 0; i3 < size4; i3++) {
            Object element = arrayList.get(i3);
            if (element == null) {
                String string = m.i("Element at index ", items.size() - size3, " is null.");
                for (int size5 = items.size() - 1; size5 >= size3; size5--) {
                    items.remove(size5);
                }
                throw new NullPointerException(string);
            }
            items.add(element);
        }
    }

    @Override
    public final Object j(int method) {
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            Object[] objects = {"", yz0.class};
            return new v11(zzb, "", objects);
        }
        if (index == 3) {
            return new a01();
        }
        if (index == 4) {
            return new zz0(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
