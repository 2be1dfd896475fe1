package g.c.a.b.f.f;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// non-serializable memoizing supplier (Suppliers.NonSerializableMemoizingSupplier) of the shaded guava copy (not served).
public class b3<T> implements y2<T> {
    public final y2<T> delegate;

    public b3(y2<T> delegate) {
        this.delegate = delegate;
    }
}
