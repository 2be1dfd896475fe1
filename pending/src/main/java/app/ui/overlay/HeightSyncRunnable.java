package app.ui.overlay;

public class HeightSyncRunnable implements Runnable {
    public final MaskOverlayView owner;

    public HeightSyncRunnable(MaskOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If this runs before layout, getHeight() is 0 and 0 is cached.
        owner.cachedHeight = owner.getHeight();
    }
}
