package g.c.a.b.f.f;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// Supplier interface of the guava copy shaded into Play services measurement (not served).
public interface y2<T> {
}
