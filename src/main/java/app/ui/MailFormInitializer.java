/*
 * Function of one argument that, when called with the mail form's binding, stores the activity on
 * it through setActivity and returns Unit.
 */
package app.ui;

import app.barcode.binding.MailFormBinding;
import com.gmail.ecogeo.qrcode.GenerationFormActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the mail form binding the activity so the binding can use it.
 */
public final class MailFormInitializer extends Lambda<Unit>
        implements Function1<MailFormBinding, Unit> {

        /**
         * Kept from construction so every binding passed to invoke gets the same activity.
         */
        public final GenerationFormActivity activity;

        public MailFormInitializer(final GenerationFormActivity activity) {
            // Arity 1, matching Function1.
            super(1);
            this.activity = activity;
        }

        @Override
        public final Unit invoke(final MailFormBinding binding) {
            // Calling again with another binding sets the activity on that binding too.
            binding.setActivity(activity);
            return Unit.INSTANCE;
        }

    }
