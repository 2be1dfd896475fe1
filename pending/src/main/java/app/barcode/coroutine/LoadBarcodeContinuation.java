package app.barcode.coroutine;

import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel;

/**
 * Continuation state of BarcodeDetailViewModel's loadBarcode.
 */

@k.u.j.a.e_2(c = "com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel", f = "BarcodeDetailViewModel.kt", l = {57, 64, 68}, m = "loadBarcode")
public final class LoadBarcodeContinuation extends k.u.j.a.c_2 {
    public final BarcodeDetailViewModel model;

    public LoadBarcodeContinuation(BarcodeDetailViewModel model, k.u.d_2<? super LoadBarcodeContinuation> completion) {
        super((k.u.d_2) completion);
        this.model = model;
    }

    // result holds the value passed in on resumption; label, firstTemp and secondTemp carry the
    // step and locals of loadBarcode between suspension points.
    public Object result;
    public int label;
    public Object firstTemp;
    public Object secondTemp;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before re-entering loadBarcodeFromArgs, which reads label
        // to choose where to resume; the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return BarcodeDetailViewModel.loadBarcodeFromArgs(this.model, this);
    }
}
