package app.ui;

import android.content.Context;

import app.common.permission.Callback;
import app.barcode.coroutine.CurrentLocationListener;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * A permission Callback that requests the current location. The outcome reaches the form's view
 * model through CurrentLocationListener.
 */
public final class GenerationFormLocationCallback implements Callback {
    public final GenerationFormActivity activity;

    @Override
    public final void call() {
        GenerationFormActivity this$0 = this.activity;
        int i = GenerationFormActivity.ZERO;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        GenerationFormViewModel generationFormViewModel = this$0.formVm;
        // formVm is lateinit. Calling before it is assigned throws instead of skipping the
        // request.
        if (generationFormViewModel != null) {
            Context context = generationFormViewModel.context;
            g.c.a.b.c.m.a<g.c.a.b.c.m.a.c_2.c_3> locationApi = g.c.a.b.g.b.a;
            g.c.a.b.g.a locationClient = new g.c.a.b.g.a(context);
            g.c.a.b.c.m.l.m_2.a callBuilder = new g.c.a.b.c.m.l.m_2.a<>(null);
            callBuilder.a = new g.c.a.b.g.u(locationClient);
            callBuilder.d = 2414;
            // The location client is built from the view model's context, and the listener
            // attached below receives this task's result.
            g.c.a.b.k.i_2 task = locationClient.b(0, callBuilder.a());
            CurrentLocationListener listener = new CurrentLocationListener(generationFormViewModel);
            g.c.a.b.k.e0 taskImpl = (g.c.a.b.k.e0) task;
            Objects.requireNonNull(taskImpl);
            taskImpl.c(g.c.a.b.k.k_2.a, listener);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("formVm");
        throw null;
    }

    public GenerationFormLocationCallback(GenerationFormActivity generationFormActivity) {
        this.activity = generationFormActivity;
    }
}
