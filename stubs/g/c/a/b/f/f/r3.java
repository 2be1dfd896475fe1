package g.c.a.b.f.f;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// ArrayDecoders.Registers of the shaded protobuf-lite copy (not served): a int, b long, c object results.
public final class r3 {
    public int a;
    public long b;
    public Object c;
}
