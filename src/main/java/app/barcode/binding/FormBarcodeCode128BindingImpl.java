/*
 * Attaches validation rules to one barcode text input through the data binding cycle. The
 * constructor maps two tagged views from the root, clears their tags, registers the binding on the
 * root and calls invalidateAll. invalidateAll sets bit 0x1 and requests a rebind. The next
 * executeBindings takes and clears the flags under the lock, then attaches the mandatory rule and
 * the ASCII-only pattern rule to the input. There are no variables or observed fields, so only
 * invalidateAll raises the flag.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.text.StringUtils;
import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;

import br.com.ilhasoft.support.validation.binding.RegexBindings;

/**
 * Binding for the barcode text form. It marks the input as mandatory and accepts only ASCII.
 */
public class FormBarcodeCode128BindingImpl extends FormBarcodeCode128Binding {

    // views
    @NonNull
    public final LinearLayout layout;

    /**
     * Only bit 0x1, the one-time setup, is used.
     */
    public long mDirtyFlags = -1L;

    /**
     * The private constructor casts both slots, so it throws ClassCastException if the layout puts
     * another view type in either one.
     */
    public FormBarcodeCode128BindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots: layout and input.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // the views are looked up once and handed in as an array
    private FormBarcodeCode128BindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextInputEditText) bindings[1]
        );

        // The tags that were used to find the bound views are cleared once the views are found.
        this.inputBarcode.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);

        // Stores this binding under R.id.dataBinding on the root, so that view maps back to this
        // instance.
        root.setTag(R.id.dataBinding, this);

        // No flag is set beforehand because invalidateAll sets 0x1 itself.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one synchronized block. An invalidateAll that arrives
        // while the validators are being attached raises the bit again, so the next pass handles
        // it instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Runs once per invalidateAll, since nothing else sets this bit.
        if ((dirtyFlags & 0x1L) != 0) {

            // The mandatory rule is attached first and the pattern second, and a later
            // invalidateAll repeats both calls. The pattern \A\p{ASCII}+\z must match the whole
            // text: "AB-12 x" passes, "café" fails on é, and an empty field fails because + needs
            // one character.
            StringUtils.applyResourceText(this.inputBarcode, R.string.warn_mandatory, this.inputBarcode, true, true);

            // the input has to be non-empty ASCII text
            RegexBindings.bindingRegex(this.inputBarcode, "\\A\\p{ASCII}+\\z", this.inputBarcode.getResources().getString(R.string.warn_invalid_format), true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, since the
            // constructor leaves the flags at 0x1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough because 0x1 is the only bit in use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts every variable id without storing the value, so callers always get true.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldCount is 0 and no fields are observed, so no change is ever reported.
        return false;
    }
}
