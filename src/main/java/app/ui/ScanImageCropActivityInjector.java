/*
 * Injection method for ScanImageCropActivity, called with the activity to inject.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.ScanImageCropActivity;

public interface ScanImageCropActivityInjector {
    void inject(ScanImageCropActivity scanImageCropActivity);
}
