/*
 * Wraps ToneGenerator.release in a Runnable, so freeing the generator's resources can be scheduled
 * to run later; the generator must not be used after run.
 */
package app.barcode.convert;

import android.media.ToneGenerator;

/**
 * Releases the given {@link ToneGenerator}.
 */
public final class ToneReleaser implements Runnable {

    public final ToneGenerator toneGenerator;

    public ToneReleaser(ToneGenerator toneGenerator) {
        this.toneGenerator = toneGenerator;
    }

    @Override
    public final void run() {
        toneGenerator.release();
    }

}
