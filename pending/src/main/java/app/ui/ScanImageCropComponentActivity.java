package app.ui;

/**
 * Crop screen base whose component manager is created lazily, at most once per instance.
 */
public abstract class ScanImageCropComponentActivity extends ToolbarActivity implements h.a.b.b {
    public volatile h.a.a.c.c.a componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ScanImageCropComponentActivity() {
        n(new ScanImageCropInjector(ScanImageCropComponentActivity.this));
    }

    @Override
    public d.q.r0.b p() {
        return
        g.c.c.y.a.g_2.c0(
                this, super.p());
    }

    @Override
    public final Object e() {
        // Double-checked locking. The volatile field lets threads that arrive later see the fully
        // built manager without taking the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new h.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.e();
    }
}
