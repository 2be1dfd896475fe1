package g.c.a.b.f.f;

import java.io.IOException;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// protobuf Schema of the shaded protobuf-lite copy (not served): a() newInstance, h(...) mergeFrom,
// e(message) makeImmutable.
public interface r6<T> {
    T a();

    void h(T message, byte[] buffer, int position, int limit, r3 registers) throws IOException;

    void e(T message);
}
