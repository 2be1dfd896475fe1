/*
 * Fills a phone number field from a picked contact Uri. It serves both forms that have such a
 * field, the phone form and the message form. The field is chosen by the binding's runtime type,
 * then the Uri and the field go to GenerationFormActivity.phone. Any other binding type makes the
 * call a no-op.
 */
package app.ui;

import android.net.Uri;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.google.android.material.textfield.TextInputEditText;

import app.barcode.binding.MessageFormBinding;
import app.barcode.binding.PhoneFormBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhonePickedHandler extends Lambda implements Function1 {
    public final GenerationFormActivity activity;

    public PhonePickedHandler(GenerationFormActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object uri) {
        Intrinsics.checkNotNullParameter((Uri) uri, "it");

        GenerationFormActivity activity = this.activity;
        ViewDataBinding viewDataBinding = activity.binding;
        if (viewDataBinding != null) {
            TextInputEditText textView;
            // Each of the two binding types declares its own inputPhone, so the field must be read
            // through the matching cast.
            if (viewDataBinding instanceof PhoneFormBinding) {
                textView = ((PhoneFormBinding) viewDataBinding).inputPhone;
                Intrinsics.checkNotNullExpressionValue(textView, "binding as FormQrcodePhoneBinding).inputPhone");
            } else if (viewDataBinding instanceof MessageFormBinding) {
                textView = ((MessageFormBinding) viewDataBinding).inputPhone;
                Intrinsics.checkNotNullExpressionValue(textView, "binding as FormQrcodeSmsBinding).inputPhone");
            } else {
                // A form without a phone field ignores the pick silently and returns Unit.
                return Unit.INSTANCE;
            }

            GenerationFormActivity.phone(activity, (Uri) uri, textView);
        } else {
            // A null binding means no form is inflated yet, and an uninitialized-property
            // exception is thrown.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return Unit.INSTANCE;
    }
}
