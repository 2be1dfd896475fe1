package g.c.a.b.f.f;

import java.util.Arrays;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// ByteString of the shaded protobuf-lite copy (not served): size g(), byteAt f(i), EMPTY c, copyFrom j(...).
public abstract class s3 {
    public static final s3 c = new y3(new byte[0]);

    public abstract int g();

    public abstract byte f(int index);

    public static s3 j(byte[] bytes, int offset, int size) {
        // An overlong size pads with zeros here, whereas protobuf's copyFrom throws.
        return new y3(Arrays.copyOfRange(bytes, offset, offset + size));
    }
}
