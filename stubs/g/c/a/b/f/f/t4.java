package g.c.a.b.f.f;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// GeneratedMessageLite of the shaded protobuf-lite copy (not served): zzb = unknown fields,
// q(method, object) = invokeOrDie; d_2 = ExtendableMessage (zzc = its extensions), c_2 = ExtensionDescriptor.
public abstract class t4<MessageType extends t4<MessageType, BuilderType>, BuilderType> implements d6 {
    public d7 zzb;

    public static Object q(Method method, Object object, Object... args) {
        try {
            return method.invoke(object, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                throw new RuntimeException("Unexpected exception thrown by generated accessor method.", cause);
            }
        }
    }

    public interface ExtensionSet {
        Iterator<?> l();
    }

    public abstract static class d_2<MessageType extends d_2<MessageType, BuilderType>, BuilderType>
            extends t4<MessageType, BuilderType> {
        public ExtensionSet zzc;
    }

    public static class c_2 {
    }
}
