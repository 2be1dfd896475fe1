/*
 * Handles the result of picking an image for scanning. When the result carries a data Uri, it
 * reads the skip-crop preference through the fragment's scan result handler. If the preference is
 * set, the image is decoded at once with DecodeImageTask, with PickedImageDecodeHandler as the
 * completion action. Otherwise ScanImageCropActivity is started with the Uri under
 * "key_extra_image_uri" so the image can be cropped first. The fragment's scanResultHandler must
 * be set before any result arrives.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.ScanFragment;
import com.gmail.ecogeo.qrcode.ScanImageCropActivity;
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel;

import app.ui.support.DecodeImageTask;
import app.barcode.coroutine.PickedImageDecodeHandler;
import app.barcode.coroutine.ScannedBarcodeHandler;
import app.settings.AppUtils;
import app.barcode.convert.AppPreferences;
import app.launcher.ResultLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePickResultListener implements ResultLauncher.Callback {
    public final ScanFragment fragment;

    public ImagePickResultListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ActivityResult result) {
        ScanFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        Intent intent;
        Uri uri;
        // A cancelled pick gives no Intent or no Uri, and then nothing happens.
        if ((intent = result.getData()) != null && (uri = intent.getData()) != null) {
            ScannedBarcodeHandler handler = fragment.scanResultHandler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scanResultHandler");
                throw null;
            }
            ScanViewModel viewModel = fragment.getViewModel();
            Intrinsics.checkNotNullParameter(uri, "imageUri");
            Intrinsics.checkNotNullParameter(viewModel, "scanVm");

            AppPreferences prefs = handler.getPreferences();
            String key = prefs.getStringById(R.string.pref_key_skip_scan_image_crop);
            Intrinsics.checkNotNullExpressionValue(key, "key(R.string.pref_key_skip_scan_image_crop)");
            // With the default false, the crop screen opens whenever the preference has never been
            // saved.
            if (prefs.prefs.getBoolean(key, false)) {
                Intrinsics.checkNotNullParameter(uri, "imageUri");
                // Decodes directly. PickedImageDecodeHandler is the completion action, and the dialog
                // follows handler.activity's lifecycle.
                LiveData decoded = AppUtils.resourceLiveData(new DecodeImageTask(viewModel, uri, null));
                FragmentActivity activity = handler.getActivity();
                // The observer follows the handler activity's lifecycle and reports
                // fail_image_decode when decoding fails.
                decoded.observe(activity,
                        AppUtils.createLoadingObserver(activity, handler.getProgressIndicator(), R.string.fail_image_decode,
                                null, new PickedImageDecodeHandler(handler, viewModel)));
            } else {
                Activity activity = handler.getActivity();
                Intent cropIntent = new Intent(handler.getActivity(), ScanImageCropActivity.class);
                cropIntent.putExtra("key_extra_image_uri", uri);
                // The crop screen is started from the handler's activity, so the fragment itself
                // gets no result from this launch.
                activity.startActivity(cropIntent);
            }
        }
    }
}
