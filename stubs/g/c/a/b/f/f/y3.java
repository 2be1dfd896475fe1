package g.c.a.b.f.f;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// LiteralByteString (a ByteString over a byte array) of the shaded protobuf-lite copy (not served).
public class y3 extends s3 {
    public final byte[] bytes;

    public y3(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int g() {
        return bytes.length;
    }

    @Override
    public byte f(int index) {
        return bytes[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof y3 && java.util.Arrays.equals(bytes, ((y3) other).bytes);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(bytes);
    }
}
