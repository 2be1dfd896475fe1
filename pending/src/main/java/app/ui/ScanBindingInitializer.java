package app.ui;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import app.barcode.binding.MessageFormBinding;
import k.r;
import k.x.c.l_2;
import k.x.d.k_2;
import k.x.d.m_2;

/**
 * Gives the message form binding its owning activity.
 */
public final class ScanBindingInitializer extends m_2 implements l_2 {
    public final GenerationFormActivity activity;

    @Override
    public Object invoke(Object _binding) {
        // The cast fails with ClassCastException if a different binding type is passed.
        final MessageFormBinding binding = (MessageFormBinding) _binding;
        k_2.e(binding, "binding");
        binding.setActivity(activity);

        return r.a;
    }

    public ScanBindingInitializer(GenerationFormActivity activity) {
        super(1);
        this.activity = activity;
    }
}
