/*
 * Injection method that BarcodeImageViewActivityReadyListener casts the activity component to.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;

public interface BarcodeImageViewActivityInjector {
    void inject(BarcodeImageViewActivity barcodeImageViewActivity);
}
