/*
 * Scanner callback for ZXing Android Embedded. barcodeResult unwraps each BarcodeResult to its
 * ZXing Result and invokes resultCallback. The callback's destination is a
 * ScanFragmentResultHandler, so results reach the fragment's scanResultHandler. Intermediate
 * result points are ignored.
 */
package app.ui;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.barcode.convert.ThrottleFirstLambda;

import com.gmail.ecogeo.qrcode.ScanFragment;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Forwards each decoded barcode to the fragment's scan handler through one ThrottleFirstLambda built
 * at construction.
 */
public final class ScanFragmentResultCallback implements BarcodeCallback {
    public final ScanFragment fragment;
    public final Function1<Result, Unit> resultCallback;

    public ScanFragmentResultCallback(ScanFragment scanFragment) {
        this.fragment = scanFragment;
        // getViewLifecycleOwner throws IllegalStateException while the fragment has no view, so
        // this object must be built between onCreateView and onDestroyView. The scope taken from
        // the owner is cancelled when the view is destroyed.
        LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(owner);
        ScanFragmentResultHandler resultHandler = new ScanFragmentResultHandler(this.fragment);
        Intrinsics.checkNotNullParameter(scope, "coroutineScope");
        Intrinsics.checkNotNullParameter(resultHandler, "destinationFunction");
        // This ObjectRef is held only by the one ThrottleFirstLambda, so every result shares it.
        Ref.ObjectRef mutex = new Ref.ObjectRef();
        // The state is fixed per instance: each new ScanFragmentResultCallback gets a fresh ref
        // and therefore fresh throttle state.
        this.resultCallback = new ThrottleFirstLambda(mutex, scope, resultHandler, 2000L);
    }

    @Override
    public void barcodeResult(BarcodeResult barcodeResult) {
        Intrinsics.checkNotNullParameter(barcodeResult, "result");
        this.resultCallback.invoke(barcodeResult.getResult());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
