package g.c.a.b.f.f;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// callable that Play services measurement runs with the binder identity cleared (not served).
public interface c2<V> {
    V a();
}
