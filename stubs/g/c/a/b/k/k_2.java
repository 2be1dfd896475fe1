package g.c.a.b.k;

import java.util.concurrent.Executor;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// package-private direct executor of play-services-tasks' TaskExecutors (b runs a task at once).
public final class k_2 {
    public static final Executor b = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
