package g.c.a.b.k;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// package-private whenAll counter of play-services-tasks: completes result once all tasks reported.
public final class m_2 implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    private final Object lock = new Object();
    private final int total;
    private final TaskCompletionSource<Void> result;
    private int succeeded;
    private int failed;
    private int canceled;
    private Exception exception;

    public m_2(int total, TaskCompletionSource<Void> result) {
        this.total = total;
        this.result = result;
    }

    @Override
    public void onSuccess(Object value) {
        synchronized (lock) {
            succeeded++;
            check();
        }
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (lock) {
            failed++;
            exception = e;
            check();
        }
    }

    @Override
    public void onCanceled() {
        synchronized (lock) {
            canceled++;
            check();
        }
    }

    private void check() {
        if (succeeded + failed + canceled != total) return;
        if (exception != null) {
            result.setException(new ExecutionException(failed + " out of " + total + " underlying tasks failed", exception));
        } else if (canceled > 0) {
            // If any task was canceled and none failed, this fails the result with a
            // CancellationException, whereas play-services-tasks' whenAll marks the result task
            // canceled, so isCanceled() differs.
            result.setException(new CancellationException(canceled + " out of " + total + " underlying tasks were canceled"));
        } else {
            result.setResult(null);
        }
    }
}
