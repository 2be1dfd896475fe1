/*
 * Kotlin one-argument function that finishes the captured BarcodeDetailActivity on every call. The
 * argument is cast to Unit and otherwise unused, so any non-null argument that is not Unit throws
 * ClassCastException.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BarcodeDetailFinishCallback extends Lambda implements Function1 {
    public final BarcodeDetailActivity activity;

    @Override
    public Object invoke(Object arg) {
        Unit unit = (Unit) arg;
        this.activity.finish();
        return Unit.INSTANCE;
    }

    public BarcodeDetailFinishCallback(BarcodeDetailActivity barcodeDetailActivity) {
        super(1);
        this.activity = barcodeDetailActivity;
    }
}
