package g.c.a.b.f.f;

import java.io.IOException;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// MessageSchema of the shaded protobuf-lite copy (not served): m = its new-instance schema, g_3 = the
// default instance, m(...) = parse of one message field.
public abstract class f6<T> implements r6<T> {
    public interface InstanceFactory {
        Object b(Object defaultInstance);
    }

    public InstanceFactory m;
    public Object g_3;

    public abstract int m(T message, byte[] buffer, int position, int limit, int tag, r3 registers) throws IOException;
}
