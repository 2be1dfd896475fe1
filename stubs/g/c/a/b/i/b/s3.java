package g.c.a.b.i.b;

import android.util.Log;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// Play services measurement monitor (not served): i = warning channel, f = error channel.
public class s3 {
    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void a(String message) {
            Log.println(priority, "FA", message);
        }

        public void b(String message, Object arg) {
            Log.println(priority, "FA", message + ": " + arg);
        }

        public void c(String message, Object arg1, Object arg2) {
            Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2);
        }
    }

    public final Channel i = new Channel(Log.WARN);
    public final Channel f = new Channel(Log.ERROR);
}
