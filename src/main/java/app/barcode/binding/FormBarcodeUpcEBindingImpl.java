/*
 * Registers four input rules on one text field during a full rebind: a
 * StringUtils.applyResourceText call with the mandatory warning, a maximum of 8 and a minimum of 6
 * characters, and a digits-only pattern. The two length rules are built as rule objects with their
 * messages and appended under the validator_rule tag of the field. The constructor maps two views,
 * tags the root and queues the first pass with bit 0x1, and invalidateAll restores that bit.
 * executeBindings takes and clears the flags under this object's lock, then runs the rules only
 * when 0x1 was set.
 */
package app.barcode.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;

import app.text.StringUtils;
import br.com.ilhasoft.support.validation.binding.RegexBindings;
import br.com.ilhasoft.support.validation.rule.MaxLengthRule;
import br.com.ilhasoft.support.validation.rule.MinLengthRule;
import br.com.ilhasoft.support.validation.util.EditTextHandler;
import br.com.ilhasoft.support.validation.util.ErrorMessageHelper;
import br.com.ilhasoft.support.validation.util.ViewTagHelper;

/**
 * Like FormBarcodeUpcABindingImpl, with two extra length rules of 8 and 6. Its only dirty bit is 0x1,
 * meaning rebind everything.
 */
public class FormBarcodeUpcEBindingImpl extends FormBarcodeUpcEBinding {

    @NonNull
    public final LinearLayout layoutContainer;
    /**
     * Only bit 0x1 is ever set, and the -1 start value is replaced in the constructor.
     */
    public long mDirtyFlags = -1L;

    public FormBarcodeUpcEBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the container layout and 1 the text field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FormBarcodeUpcEBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextInputEditText) bindings[1]
        );
        this.barcodeInput.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[0];
        this.layoutContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Starting with 0x1 makes the first pass attach every rule.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough, since 0x1 is the only bit in use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 local fields, so no observed change reaches here; returning
        // false records none.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted, though none is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock so a concurrent invalidateAll is not lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            StringUtils.applyResourceText(this.barcodeInput, R.string.warn_mandatory, this.barcodeInput, true, true);
            Resources maxLengthResources = this.barcodeInput.getResources();
            String maxLengthDefaultMessage = maxLengthResources.getString(R.string.warn_invalid_format);
            EditTextHandler.disableErrorOnChanged(this.barcodeInput);
            // The 8 passed for the message must equal the 8 given to the rule object below, or the
            // message and the check disagree.
            String maxLengthMessage = ErrorMessageHelper.getStringOrDefault(this.barcodeInput,
                    maxLengthDefaultMessage, R.string.error_message_max_length, 8);
            ViewTagHelper.appendValue(R.id.validator_rule,
            this.barcodeInput, new MaxLengthRule(this.barcodeInput, 8, maxLengthMessage));
            Resources minLengthResources = this.barcodeInput.getResources();
            String minLengthDefaultMessage = minLengthResources.getString(R.string.warn_invalid_format);
            EditTextHandler.disableErrorOnChanged(this.barcodeInput);
            // Likewise, the 6 for this message must match the 6 on the next line.
            String minLengthMessage = ErrorMessageHelper.getStringOrDefault(this.barcodeInput,
                    minLengthDefaultMessage, R.string.error_message_min_length, 6);
            // Together with the maximum rule, "12345" (5 characters) fails the minimum,
            // "123456789" (9) fails the maximum, and "1234567" (7) passes both.
            ViewTagHelper.appendValue(R.id.validator_rule,
            this.barcodeInput, new MinLengthRule(this.barcodeInput, 6, minLengthMessage));
            Resources regexResources = this.barcodeInput.getResources();
            String regexMessage = regexResources.getString(R.string.warn_invalid_format);
            // Whole text must be ASCII digits. "123456" fits, while "12 345" or "12a456" fail this
            // rule whatever their length.
            RegexBindings.bindingRegex(this.barcodeInput,
                    "\\A\\d+\\z", regexMessage, true);
        }
    }
}
