/*
 * Callback of one untyped argument that treats it as the phone form binding and sets the activity
 * captured at construction on it. The type is checked only when invoke runs.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import app.barcode.binding.PhoneFormBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the phone form binding its owning activity.
 */
public final class PhoneFormInitializer extends Lambda<Unit> implements Function1<Object, Unit> {
    public final GenerationFormActivity activity;

    @Override
    public Unit invoke(Object _binding) {
        // The cast fails with ClassCastException if a different binding type is passed.
        final PhoneFormBinding binding = (PhoneFormBinding) _binding;
        // A null argument gets through the cast and fails here, so setActivity never sees null.
        Intrinsics.checkNotNullParameter(binding, "binding");
        binding.setActivity(activity);
        return Unit.INSTANCE;
    }

    public PhoneFormInitializer(GenerationFormActivity activity) {
        super(1);
        this.activity = activity;
    }
}
