/*
 * Validates one barcode input with three rules. The first is the mandatory rule through
 * StringUtils, the second an EmptyRule built in place with the validation library's helpers, and
 * the third a whole-text digits pattern. The constructor maps the root layout and the input,
 * clears their tags, registers itself on the root and calls invalidateAll, which sets bit 1 and
 * requests a rebind. executeBindings swaps the flags to zero under the lock and attaches all three
 * rules only when bit 1 was set.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import app.text.StringUtils;
import br.com.ilhasoft.support.validation.binding.RegexBindings;
import br.com.ilhasoft.support.validation.rule.EmptyRule;
import br.com.ilhasoft.support.validation.util.EditTextHandler;
import br.com.ilhasoft.support.validation.util.ErrorMessageHelper;
import br.com.ilhasoft.support.validation.util.ViewTagHelper;
import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds a barcode input that must be non-empty and digits only.
 */
public class FormBarcodeItfBindingImpl extends FormBarcodeItfBinding {

    /**
     * Starts at -1, then the constructor's invalidateAll narrows it to 1. Any non-zero value makes
     * hasPendingBindings report pending work.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;

    /**
     * Bindings are mapped before super so that the input at slot 1 can be passed up, since Java
     * allows no statement ahead of super.
     */
    public FormBarcodeItfBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FormBarcodeItfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextInputEditText) bindings[1]);
        this.inputBarcode.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores the binding under R.id.dataBinding on the root so it can be looked up from that
        // view.
        root.setTag(R.id.dataBinding, this);

        // Replaces the initializer's -1 with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. Setting it makes the next executeBindings attach every
            // validator again.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and stores nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a later invalidate sets a fresh bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Validators are attached only after invalidateAll, never on their own.
        if ((dirtyFlags & 1) != 0) {
            // Each step takes its own local reference to the same inputBarcode view. The mandatory
            // rule is attached first.
            TextInputEditText mandatoryInput = this.inputBarcode;
            StringUtils.applyResourceText(mandatoryInput,
                    R.string.warn_mandatory, mandatoryInput,
                    true,
                    true);
            // The format warning text is reused for the EmptyRule. An empty input and a non-digit
            // input therefore share that text, unless getStringOrDefault falls back to
            // R.string.error_message_empty_validation.
            EditText formatInput = this.inputBarcode;
            String invalidFormat = formatInput.getResources().getString(R.string.warn_invalid_format);
            EditTextHandler.disableErrorOnChanged(formatInput);
            String errorMessage = ErrorMessageHelper.getStringOrDefault(formatInput, invalidFormat, R.string.error_message_empty_validation);
            // appendValue adds the EmptyRule to the rules kept under R.id.validator_rule on the
            // input instead of assigning a single value.
            ViewTagHelper.appendValue(R.id.validator_rule, formatInput,
                    new EmptyRule(formatInput, true, errorMessage));
            // digits only
            EditText patternInput = this.inputBarcode;
            // \A and \z anchor the whole text, so "0123" passes while "", "12 3" and "12\n" fail.
            RegexBindings.bindingRegex(patternInput, "\\A\\d+\\z",
                    patternInput.getResources()
                            .getString(R.string.warn_invalid_format),
                    true);
        }
    }
}
