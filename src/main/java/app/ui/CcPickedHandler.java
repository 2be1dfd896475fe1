/*
 * Fills the mail form's Cc field from a picked Uri by handing it and the Cc input to
 * GenerationFormActivity.mail. The activity binding is cast to MailFormBinding, so a different
 * form being shown would fail the cast. Unit is returned because the handler acts as a Kotlin
 * one-argument function.
 */
package app.ui;

import android.net.Uri;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.google.android.material.textfield.TextInputEditText;

import app.barcode.binding.MailFormBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CcPickedHandler extends Lambda implements Function1 {
    public final GenerationFormActivity activity;

    public CcPickedHandler(GenerationFormActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object uri) {
        Intrinsics.checkNotNullParameter((Uri) uri, "it");

        GenerationFormActivity activity = this.activity;
        ViewDataBinding viewDataBinding = activity.binding;
        // If the binding has not been created yet, this throws an uninitialized-property exception
        // rather than writing to any field.
        if (viewDataBinding != null) {
            TextInputEditText textView = ((MailFormBinding) viewDataBinding).inputCc;
            Intrinsics.checkNotNullExpressionValue(textView, "inputCc");

            GenerationFormActivity.mail(activity, (Uri) uri, textView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return Unit.INSTANCE;
    }
}
