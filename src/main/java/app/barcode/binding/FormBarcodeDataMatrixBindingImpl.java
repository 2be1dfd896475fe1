/*
 * Attaches a mandatory rule and an ASCII-only pattern rule to one barcode field. The constructor
 * maps the root LinearLayout and the input, clears their tags, registers the binding on the root
 * under R.id.dataBinding, sets flag 0x1 and requests a rebind. executeBindings swaps the flags to
 * zero under the lock and attaches both rules when 0x1 was set. invalidateAll raises the same bit,
 * so each invalidation attaches them again.
 */
package app.barcode.binding;

import app.text.StringUtils;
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
 * Binding for one text field with no variables and no observable fields, so localFieldCount is 0
 * and all work runs in executeBindings.
 */
public class FormBarcodeDataMatrixBindingImpl extends FormBarcodeDataMatrixBinding  {
    // dirty フラグ。-1L (すべて dirty) で始まる。
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Root LinearLayout taken from slot 0, whose tag is cleared in the constructor.
     */
    public final android.widget.LinearLayout mboundView0;

    public FormBarcodeDataMatrixBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor reads indexes 0 and 1 from the result, matching the 2 passed
        // here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        2, null, null));
    }

    private FormBarcodeDataMatrixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                0, (TextInputEditText) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags mapBindings used to locate the two views are cleared once both views are held.
        this.barcodeInput.setTag(null);
        this.mboundView0.setTag(null);
        // Makes the binding retrievable from its root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Field initializers run only after super returns, so this narrows the flags to 0x1,
            // the one bit executeBindings acts on.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as set and stores nothing, so even unknown ids return true.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a bit set by invalidateAll during this
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by the constructor and invalidateAll, so this branch runs once per
        // invalidation. For example, "Hello 123" passes the pattern below and "naïve" fails on ï.
        if ((dirtyFlags & 0x1L) != 0) {
            // 必須入力チェックと ASCII 文字のみの形式チェック
            StringUtils.applyResourceText(this.barcodeInput, R.string.warn_mandatory, this.barcodeInput, true, true);
            // \A and \z anchor the whole text and + needs one character, so an empty field fails
            // the pattern. \p{ASCII} also admits control characters such as newline.
            RegexBindings.bindingRegex(this.barcodeInput, "\\A\\p{ASCII}+\\z", this.barcodeInput.getResources().getString(R.string.warn_invalid_format), true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction until the first executeBindings, and again after every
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
                // Assigns rather than ORs, since 0x1 is the only bit that exists.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        // The switch has only a default branch because no observable fields are registered, so
        // every id returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
