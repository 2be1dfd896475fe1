package app.ui.support;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel;
import com.google.zxing.Result;

import app.barcode.coroutine.ScanResultHandler2;
import app.settings.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the decode result of a picked image: no code shows a warning, a code is handled like a
 * camera scan.
 */
public final class ImageDecodedAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ScanResultHandler2 handler;
    public final ScanViewModel viewModel;

    public ImageDecodedAction(ScanResultHandler2 handler, ScanViewModel viewModel) {
        super(1);
        this.handler = handler;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Object arg) {
        Result result = (Result) arg;
        if (result == null) {
            AppUtils.showToast(handler.getActivity(), R.string.warn_scan_image_decode_empty);
        } else {
            handler.onScanResult(result, viewModel);
        }
        return Unit.INSTANCE;
    }
}
