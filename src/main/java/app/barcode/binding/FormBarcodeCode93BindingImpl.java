/*
 * Attaches a mandatory rule and a character pattern to one barcode field. Construction maps the
 * container and the input from the root, clears their tags, stores the binding on the root, sets
 * flag 0x1 and requests a rebind. executeBindings then takes and clears the flags under the lock,
 * and attaches both rules when 0x1 was set. invalidateAll is the only other way the flag is
 * raised, so the rules are attached once per invalidation.
 */
package app.barcode.binding;

import br.com.ilhasoft.support.validation.binding.RegexBindings;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;

import app.text.StringUtils;

/**
 * Binds a single barcode field with the same mandatory rule and character pattern as
 * FormBarcodeCode39BindingImpl.
 */
public class FormBarcodeCode93BindingImpl extends FormBarcodeCode93Binding {

    /**
     * Begins with all bits set. The constructor narrows this to 0x1, the only bit executeBindings
     * checks.
     */
    public long dirtyFlags = -1;

    public FormBarcodeCode93BindingImpl(DataBindingComponent bindingComponent, View root) {
        // Both casts in the private constructor need slot 0 to be a LinearLayout and slot 1 the
        // input. Any other view type there throws ClassCastException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FormBarcodeCode93BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]);
        this.barcodeInput.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);

        // Registers the binding on its root under R.id.dataBinding so it can be found from that
        // view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 from the field initializer with 0x1, which keeps hasPendingBindings true
        // until the first executeBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id reports success and nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock keeps a change made during binding for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Validation libraries
            {
                StringUtils.applyResourceText(this.barcodeInput, R.string.warn_mandatory, this.barcodeInput, true, true);
                // The whole input must be one or more of: digits, capital letters, spaces, + - . $
                // % /. "X-1 $" matches, "x1" fails, and an empty field fails.
                RegexBindings.bindingRegex(this.barcodeInput, "\\A[0-9A-Z\\+\\-\\.$%/ ]+\\z", this.barcodeInput.getResources().getString(R.string.warn_invalid_format), true);
            }
        }
    }

    public final android.widget.LinearLayout container;

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
