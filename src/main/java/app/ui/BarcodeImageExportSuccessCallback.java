/*
 * Kotlin one-argument function run after a successful export. It shows the success_image_export
 * toast on the captured activity and returns Unit. The Uri argument is cast but unused, so the
 * message is the same for every export target.
 */
package app.ui;

import android.net.Uri;

import app.settings.AppUtils;

import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;
import com.gmail.ecogeo.qrcode.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BarcodeImageExportSuccessCallback extends Lambda implements Function1 {
    public final BarcodeImageViewActivity activity;

    @Override
    public Object invoke(Object arg) {
        Uri it = (Uri) arg;
        AppUtils.showToast(this.activity, R.string.success_image_export);
        return Unit.INSTANCE;
    }

    public BarcodeImageExportSuccessCallback(BarcodeImageViewActivity barcodeImageViewActivity) {
        super(1);
        this.activity = barcodeImageViewActivity;
    }
}
