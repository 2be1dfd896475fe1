package g.c.a.b.f.f;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// protobuf Utf8 of the shaded protobuf-lite copy (not served): a = the processor, c(...) = decodeUtf8.
public class l7 {
    public static final l7 a = new l7();

    public String c(byte[] bytes, int offset, int size) throws d5 {
        // Malformed bytes become U+FFFD here, whereas protobuf's decodeUtf8 throws.
        return new String(bytes, offset, size, v4.a);
    }
}
