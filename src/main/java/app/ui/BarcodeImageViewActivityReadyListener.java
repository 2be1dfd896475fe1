/*
 * Injects BarcodeImageViewActivity once its context is available. The first callback sets
 * injected, gets the component from the base activity, casts it to
 * BarcodeImageViewActivityInjector and injects the activity. Later callbacks do nothing, and since
 * the flag is set first, a failed injection is not retried.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;

public class BarcodeImageViewActivityReadyListener implements OnContextAvailableListener {
    public final BarcodeImageViewActivityBase activity;

    public BarcodeImageViewActivityReadyListener(BarcodeImageViewActivityBase barcodeImageViewActivityBase) {
        this.activity = barcodeImageViewActivityBase;
    }

    @Override
    public void onContextAvailable(Context context) {
        BarcodeImageViewActivityBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((BarcodeImageViewActivityInjector) activity.generatedComponent()).inject((BarcodeImageViewActivity) activity);
        }
    }
}
