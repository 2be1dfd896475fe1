/*
 * Copies the sliding panel's current height into its cachedHeight field each time it runs.
 */
package app.ui.overlay;

public class HeightSyncRunnable implements Runnable {
    public final SlidingPanel owner;

    public HeightSyncRunnable(SlidingPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cachedHeight = owner.getHeight();
    }
}
