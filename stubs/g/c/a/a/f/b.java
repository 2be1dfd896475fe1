package g.c.a.a.f;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// retry Function of the datatransport runtime (not served): a(input) sends one request.
public interface b<TInput, TResult, TException extends Throwable> {
    TResult a(TInput input) throws TException;
}
