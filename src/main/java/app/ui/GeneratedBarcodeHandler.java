/*
 * Handles the generated barcode for the form screen. A null result shows warn_generation_invalid
 * and leaves the form open. Otherwise, for QR codes only, it compares the content type detected in
 * the barcode with the type the form was opened for, and warns with the detected type's name when
 * they differ. It then opens BarcodeImageViewActivity with the barcode under "key_extra_barcode"
 * and finishes the form, so a mismatch warns but never blocks.
 */
package app.ui;

import android.content.Intent;

import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;
import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.R;

import app.barcode.dao.Barcode;
import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;
import app.settings.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GeneratedBarcodeHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final GenerationFormActivity activity;

    public GeneratedBarcodeHandler(GenerationFormActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object result) {
        Barcode barcode = (Barcode) result;
        if (barcode == null) {
            AppUtils.showToast(this.activity, R.string.warn_generation_invalid);
        } else {
            GenerationFormActivity activity = this.activity;
            BarcodeFormat barcodeFormat = activity.formatType;
            if (barcodeFormat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("formatType");
                throw null;
            }
            // Other formats skip the type check. For example, if a URL form produces a QR code
            // that parses as text, a toast names the text type and the image screen still opens.
            if (barcodeFormat == BarcodeFormat.QR_CODE) {
                BarcodeType barcodeType = barcode.contentType;
                BarcodeType expectedType = activity.contentType;
                if (expectedType == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentType");
                    throw null;
                }
                if (barcodeType != expectedType) {
                    AppUtils.showToastMessage(
                            activity,
                            activity.getString(
                                    R.string.warn_qrcode_type_not_matched,
                                    activity.getString(barcode.contentType.getDisplayNameRes()))
                    );
                }
            }
            Intent intent = new Intent(activity, BarcodeImageViewActivity.class);
            // Putting the barcode in the Intent requires Barcode to be a type the Intent accepts
            // as an extra, such as Parcelable or Serializable.
            intent.putExtra("key_extra_barcode", barcode);
            activity.startActivity(intent);

            // Finishing removes the form from the back stack, so pressing back on the image screen
            // does not return to it.
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
