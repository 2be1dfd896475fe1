/*
 * Injection method that BarcodeDetailActivityReadyListener casts the activity component to.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

public interface BarcodeDetailActivityInjector {
    void inject(BarcodeDetailActivity barcodeDetailActivity);
}
