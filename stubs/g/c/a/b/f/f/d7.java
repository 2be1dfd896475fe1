package g.c.a.b.f.f;

import java.util.Arrays;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// UnknownFieldSetLite of the shaded protobuf-lite copy (not served): b count, c tags, d values,
// a(tag, value) storeField, c() newInstance.
public final class d7 {
    public int b;
    public int[] c = new int[8];
    public Object[] d = new Object[8];

    public static d7 c() {
        return new d7();
    }

    public void a(int tag, Object value) {
        // Stores without any mutability check, unlike protobuf-lite's storeField, which throws
        // UnsupportedOperationException once immutable.
        if (b == c.length) {
            c = Arrays.copyOf(c, b * 2);
            d = Arrays.copyOf(d, b * 2);
        }
        c[b] = tag;
        d[b] = value;
        b++;
    }
}
