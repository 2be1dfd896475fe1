/*
 * Suspend function object that decodes the image at imageUri through decodePickedScanImage with
 * the scan view model, so a coroutine builder can start it with a continuation. invoke returns
 * either the decoded value or the marker that the body has suspended.
 */
package app.ui.support;

import android.net.Uri;

import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel;
import com.google.zxing.Result;

import app.barcode.coroutine.DecodePickedImageCoroutineKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Suspend block that decodes the picked image; the result is null when it holds no code.
 */
public final class DecodeImageTask implements Function1<Continuation<? super Result>, Object> {
    public final ScanViewModel viewModel;
    public final Uri imageUri;

    public DecodeImageTask(ScanViewModel viewModel, Uri imageUri, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.imageUri = imageUri;
    }

    @Override
    public Object invoke(Continuation<? super Result> continuation) {
        // The continuation goes straight to the body, which resumes it with the outcome.
        return DecodePickedImageCoroutineKt.decodePickedScanImage(viewModel, imageUri, continuation);
    }
}
