/*
 * Attaches validation to a single barcode field through the data binding cycle. The constructor
 * maps the container and the input, clears their tags and stores the binding on the root. It then
 * sets flag 0x1 and requests a rebind. executeBindings takes and clears the flags under the lock.
 * When 0x1 was set, it attaches the mandatory rule and a pattern of digits, capital letters,
 * spaces and + - . $ % /. invalidateAll repeats that setup, and nothing else raises the flag.
 */
package app.barcode.binding;

import br.com.ilhasoft.support.validation.binding.RegexBindings;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;

import app.text.StringUtils;

/**
 * Binds the single barcode field and attaches the mandatory-text and format rules to it. There are
 * no variables to track.
 */
public class FormBarcodeCode39BindingImpl extends FormBarcodeCode39Binding {

    /**
     * Starts with every bit set. The constructor narrows it to 0x1, the only bit executeBindings
     * checks.
     */
    public long dirtyFlags = -1;

    public FormBarcodeCode39BindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings has to run inside this() so that slot 1 can be passed up to the base
        // constructor. Slot 0 is the container and slot 1 is the input.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FormBarcodeCode39BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]);
        this.barcodeInput.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);

        // Lets the binding be looked up from its root view later.
        root.setTag(R.id.dataBinding, this);
        // Narrows the initializer's -1 to 0x1, so hasPendingBindings stays true until the first
        // pass clears it.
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
            // True from construction until executeBindings runs, and again after every
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value, since the class keeps no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observed field change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A change made during binding then sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Validation libraries
            {
                // Attached before the pattern rule below. Both are attached again on every pass
                // where 0x1 was set.
                StringUtils.applyResourceText(this.barcodeInput, R.string.warn_mandatory, this.barcodeInput, true, true);
                // Read as a Java regex, the pattern must cover the whole input: one or more
                // digits, capital letters, spaces or + - . $ % /. "AB-12" matches, while "ab" and
                // "" do not.
                RegexBindings.bindingRegex(this.barcodeInput, "\\A[0-9A-Z\\+\\-\\.$%/ ]+\\z", this.barcodeInput.getResources().getString(R.string.warn_invalid_format), true);
            }
        }
    }

    public final android.widget.LinearLayout container;

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
