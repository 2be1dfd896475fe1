/*
 * Handles the ActivityResult returned to BarcodeImageViewActivity. If the result intent carries a
 * data Uri, it writes the view model's bitmap to that Uri and observes the outcome. A missing
 * intent or Uri ends the call with no effect. While the write runs, the activity's progress
 * indicator is used; a failure reports eco_fail_export and a success runs
 * BarcodeImageExportSuccessCallback.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import app.settings.AppUtils;
import app.launcher.ResultLauncher;
import app.barcode.coroutine.WriteBitmapContinuationKt;

import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;
import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeImageExportResultListener implements ResultLauncher.Callback {
    public final BarcodeImageViewActivity activity;

    @Override
    public final void onResult(ActivityResult result) {
        BarcodeImageViewActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent intent = result.getData();
        if (intent != null) {
            Uri target = intent.getData();
            if (target != null) {
                BarcodeImageViewModel other = this$0.getViewModel();
                Objects.requireNonNull(other);
                Intrinsics.checkNotNullParameter(target, "target");
                // resourceLiveData wraps the writeBitmapBody call, which takes the continuation c,
                // in LiveData. Because the activity is the lifecycle owner, observation stops when
                // the activity is destroyed.
                AppUtils.resourceLiveData(c -> WriteBitmapContinuationKt.writeBitmapBody(other, target, c)).observe(this$0, AppUtils.createLoadingObserver(this$0, this$0.getProgressIndicator(), R.string.eco_fail_export, null, new BarcodeImageExportSuccessCallback(this$0)));
            }
        }
    }

    public BarcodeImageExportResultListener(BarcodeImageViewActivity barcodeImageViewActivity) {
        this.activity = barcodeImageViewActivity;
    }
}
