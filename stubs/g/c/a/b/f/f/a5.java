package g.c.a.b.f.f;

import java.util.List;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// ProtobufList of the shaded protobuf-lite copy (not served).
public interface a5<E> extends List<E> {
}
