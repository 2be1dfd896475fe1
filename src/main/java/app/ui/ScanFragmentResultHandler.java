package app.ui;

import app.barcode.coroutine.ScannedBarcodeHandler;

import com.gmail.ecogeo.qrcode.ScanFragment;
import com.google.zxing.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Passes a decoded result, together with the fragment's view model, to scanResultHandler.
 */
public final class ScanFragmentResultHandler extends Lambda implements Function1 {
    public final ScanFragment fragment;

    @Override
    public Object invoke(Object arg) {
        Result it = (Result) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        ScanFragment this$0 = this.fragment;
        ScannedBarcodeHandler scanHandler = this$0.scanResultHandler;
        // scanResultHandler is lateinit. Reading it before assignment throws
        // UninitializedPropertyAccessException instead of skipping the result.
        if (scanHandler != null) {
            scanHandler.onScanResult(it, this$0.getViewModel());
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("scanResultHandler");
        throw null;
    }

    public ScanFragmentResultHandler(ScanFragment scanFragment) {
        super(1);
        this.fragment = scanFragment;
    }
}
