package g.c.a.b.f.f;

import java.nio.charset.Charset;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// protobuf Internal of the shaded protobuf-lite copy (not served): a = UTF_8.
public final class v4 {
    public static final Charset a = Charset.forName("UTF-8");
}
