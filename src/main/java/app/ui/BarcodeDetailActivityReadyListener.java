/*
 * Injects BarcodeDetailActivity once its context is available. The first callback sets injected,
 * gets the component from the base activity, casts it to BarcodeDetailActivityInjector and injects
 * the activity. Later callbacks do nothing, and since the flag is set first, a failed injection is
 * not retried.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

public class BarcodeDetailActivityReadyListener implements OnContextAvailableListener {
    public final BarcodeDetailActivityBase activity;

    public BarcodeDetailActivityReadyListener(BarcodeDetailActivityBase barcodeDetailActivityBase) {
        this.activity = barcodeDetailActivityBase;
    }

    @Override
    public void onContextAvailable(Context context) {
        BarcodeDetailActivityBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((BarcodeDetailActivityInjector) activity.generatedComponent()).inject((BarcodeDetailActivity) activity);
        }
    }
}
