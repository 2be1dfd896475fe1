/*
 * Runnable that finishes the captured ScanImageCropActivity. ScanImageCropResultCallback posts it
 * 300 ms after handing a decoded result to the scan handler.
 */
package app.ui;

import android.app.Activity;

import com.gmail.ecogeo.qrcode.ScanImageCropActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScanImageCropFinisher implements Runnable {
    public final ScanImageCropActivity activity;

    @Override
    public final void run() {
        Activity it = this.activity;
        Intrinsics.checkNotNullParameter(it, "this$0");
        it.finish();
    }

    public ScanImageCropFinisher(ScanImageCropActivity scanImageCropActivity) {
        this.activity = scanImageCropActivity;
    }
}
