/*
 * Handles the outcome of decoding a cropped image. A null Result shows the
 * warn_scan_image_decode_empty toast and leaves the activity open. A decoded Result goes to
 * scanResultHandler together with the activity's view model, and the activity is then closed
 * through ScanImageCropFinisher, posted on cropImageView with a 300 ms delay.
 */
package app.ui;

import app.settings.AppUtils;
import app.barcode.binding.CropBinding;
import app.barcode.coroutine.ScannedBarcodeHandler;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.ScanImageCropActivity;
import com.google.zxing.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScanImageCropResultCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ScanImageCropActivity activity;

    @Override
    public Unit invoke(Object arg) {
        Result it = (Result) arg;
        if (it == null) {
            AppUtils.showToast(this.activity, R.string.warn_scan_image_decode_empty);
        } else {
            ScanImageCropActivity this$0 = this.activity;
            ScannedBarcodeHandler scanHandler = this$0.scanResultHandler;
            // An unset scanResultHandler or binding throws rather than being skipped.
            if (scanHandler != null) {
                scanHandler.onScanResult(it, this$0.getViewModel());
                ScanImageCropActivity this$02 = this.activity;
                CropBinding cropBinding = this$02.binding;
                if (cropBinding != null) {
                    // Because the finish is posted, it runs after onScanResult has returned and
                    // 300 ms later, not during this call.
                    cropBinding.cropImageView.postDelayed(new ScanImageCropFinisher(this$02), 300);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("scanResultHandler");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    public ScanImageCropResultCallback(ScanImageCropActivity scanImageCropActivity) {
        super(1);
        this.activity = scanImageCropActivity;
    }
}
