package g.c.a.a.g.p;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// RetryStrategy of the datatransport runtime (not served); AppUtils only passes it along.
public interface a<TInput, TResult> {
}
