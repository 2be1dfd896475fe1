package g.c.a.b.f.f;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// MessageLite of the shaded protobuf-lite copy (not served): h() = getDefaultInstanceForType().
public interface d6 {
    d6 h();
}
