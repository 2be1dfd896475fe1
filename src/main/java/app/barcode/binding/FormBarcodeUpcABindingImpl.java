/*
 * Registers input rules on one text field during a full rebind. First it calls
 * StringUtils.applyResourceText with the warn_mandatory string, then a minimum length of 12, then
 * a digits-only pattern, and both of those report warn_invalid_format. The constructor maps the
 * two views, tags the root with this binding and queues the first pass with bit 0x1, and
 * invalidateAll sets that bit again. executeBindings takes and clears the flags under this
 * object's lock and runs the rules only when 0x1 was among them. With no variables or observed
 * fields, nothing else ever marks the binding dirty.
 */
package app.barcode.binding;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import br.com.ilhasoft.support.validation.binding.RegexBindings;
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

/**
 * Binding for a layout with one text input and no variables or observed fields. The only dirty bit
 * is 0x1, which means rebind everything.
 */
public class FormBarcodeUpcABindingImpl extends FormBarcodeUpcABinding {

    /**
     * Guarded by this object's lock. The constructor replaces the -1 start value with 0x1 before
     * any pass runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout layoutContainer;

    public FormBarcodeUpcABindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots: 0 is the container layout and 1 the text field, matching
        // the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FormBarcodeUpcABindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextInputEditText) bindings[1]);
        this.inputBarcode.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[0];
        this.layoutContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Starting with 0x1 set makes the first executeBindings attach the input rules.
            // Without it, the field would run with no checks until invalidateAll.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing loses nothing, because 0x1 is the only bit this binding
            // uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted, although nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a request that arrives during binding sets a fresh
            // bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            StringUtils.applyResourceText(this.inputBarcode, R.string.warn_mandatory, this.inputBarcode, true, true);
            Resources lengthResources = this.inputBarcode.getResources();
            String lengthMessage = lengthResources.getString(R.string.warn_invalid_format);
            // The minimum of 12 works with the digits pattern below: "12345678901" (11 digits)
            // passes the pattern but fails here, while "123456789012" passes both.
            LengthBindings.bindingMinLength(this.inputBarcode,
                    12, lengthMessage, true);
            Resources regexResources = this.inputBarcode.getResources();
            String regexMessage = regexResources.getString(R.string.warn_invalid_format);
            // \A and \z anchor the whole text, and \d is ASCII 0-9 by default. "0123" passes,
            // while "12a", "1 2" and empty text fail.
            RegexBindings.bindingRegex(this.inputBarcode,
                    "\\A\\d+\\z", regexMessage, true);
        }
    }
}
