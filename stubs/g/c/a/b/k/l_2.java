package g.c.a.b.k;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// package-private await listener of play-services-tasks: a is released when the task reports.
public final class l_2 implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    public final CountDownLatch a = new CountDownLatch(1);

    public l_2(Object unused) {
    }

    @Override
    public void onSuccess(Object result) {
        a.countDown();
    }

    @Override
    public void onFailure(Exception e) {
        a.countDown();
    }

    @Override
    public void onCanceled() {
        a.countDown();
    }
}
