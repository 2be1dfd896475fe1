/*
 * Permission callback that asks the fused location provider for the last known location, using the
 * context held by the activity's GenerationFormViewModel. A successful lookup is passed to a
 * CurrentLocationListener built with that view model. Nothing here reacts to a failed lookup. An
 * unset formVm throws UninitializedPropertyAccessException.
 */
package app.ui;

import android.content.Context;

import app.permission.Callback;
import app.barcode.coroutine.CurrentLocationListener;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;
import com.google.android.gms.location.LocationServices;

import kotlin.jvm.internal.Intrinsics;

public final class GenerationFormLocationCallback implements Callback {
    public final GenerationFormActivity activity;

    @Override
    public final void call() {
        GenerationFormActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        GenerationFormViewModel generationFormViewModel = this$0.formVm;
        if (generationFormViewModel != null) {
            Context context = generationFormViewModel.context;
            CurrentLocationListener listener = new CurrentLocationListener(generationFormViewModel);
            // getLastLocation can succeed with a null Location when none is cached, and
            // CurrentLocationListener receives that value unchanged.
            LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(listener);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("formVm");
        throw null;
    }

    public GenerationFormLocationCallback(GenerationFormActivity generationFormActivity) {
        this.activity = generationFormActivity;
    }
}
