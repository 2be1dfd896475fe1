/*
 * Attaches three checks to one barcode field: mandatory text, a length of at least 13, and digits
 * only. The constructor maps the root layout and the input, clears their tags, registers itself on
 * the root, then sets flag 0x1 and requests a rebind. executeBindings takes and clears the flags
 * under the lock and attaches the checks when 0x1 was set. invalidateAll is the only other source
 * of that bit.
 */
package app.barcode.binding;

import app.text.StringUtils;
import br.com.ilhasoft.support.validation.binding.LengthBindings;
import br.com.ilhasoft.support.validation.binding.RegexBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for a digits-only text field. It has no variables, so setVariable and onFieldChange do
 * nothing.
 */
public class FormBarcodeEan13BindingImpl extends FormBarcodeEan13Binding {
    // dirty フラグ。-1L (すべて dirty) で始まる。
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Root LinearLayout taken from slot 0 of the mapped bindings.
     */
    public final android.widget.LinearLayout mboundView0;

    public FormBarcodeEan13BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor reads indexes 0 and 1, matching the 2 passed here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        2, null, null));
    }

    private FormBarcodeEan13BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                0, (TextInputEditText) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.inputBarcode.setTag(null);
        this.mboundView0.setTag(null);
        // Stores the binding on the root under R.id.dataBinding so it can be retrieved from that
        // view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Field initializers run after super returns, so this narrows the flags to 0x1, the
            // only bit executeBindings checks.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as handled, and nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under one lock, so an invalidateAll during this pass sets
        // 0x1 again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs once per invalidation. The length check and the pattern together require 13 or more
        // digits. "4006381333931" passes, "400638133393" fails on length, and "400638133393A"
        // fails the pattern. Fourteen digits also pass, since only a minimum is set.
        if ((dirtyFlags & 0x1L) != 0) {
            // 必須入力チェック、桁数チェック、数字のみの形式チェック
            StringUtils.applyResourceText(this.inputBarcode, R.string.warn_mandatory, this.inputBarcode, true, true);

            // This layout passes 13, while FormBarcodeEan8BindingImpl runs the same checks with 8.
            LengthBindings.bindingMinLength(this.inputBarcode, 13, this.inputBarcode.getResources().getString(R.string.warn_invalid_format), true);
            // Java's \d matches only 0-9 by default. Unlike $, \z rejects a trailing newline, and
            // + makes an empty field fail.
            RegexBindings.bindingRegex(this.inputBarcode, "\\A\\d+\\z", this.inputBarcode.getResources().getString(R.string.warn_invalid_format), true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        // No observable fields exist, so every id falls to the default branch and returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
