package g.c.a.b.f.f;

import java.io.Serializable;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// serializable memoizing supplier (Suppliers.MemoizingSupplier) of the shaded guava copy (not served).
public class z2<T> implements y2<T>, Serializable {
    public final y2<T> delegate;

    public z2(y2<T> delegate) {
        this.delegate = delegate;
    }
}
