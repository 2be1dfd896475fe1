/*
 * Binds a layout with one text field and applies the warn_mandatory check to it. The constructor
 * maps the two views, marks bit 0x1 dirty and schedules a rebind, and executeBindings then applies
 * that check once. No variables or observable fields feed it, so bit 0x1 is the only state, and
 * only invalidateAll sets it again.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;
import app.text.StringUtils;
import com.google.android.material.textfield.TextInputEditText;

public class MandatoryInputBinding extends TextInputBinding {
    // dirty フラグ。-1L (すべて dirty) で始まる。
    public long mDirtyFlags = 0xffffffffffffffffL;

    public final android.widget.LinearLayout mboundView0;

    public MandatoryInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two slots: index 0 is the root LinearLayout and index 1 the text
        // field handed to the superclass and later read as inputText.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        2, null, null));
    }

    private MandatoryInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                0, (TextInputEditText) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.inputText.setTag(null);
        this.mboundView0.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets DataBindingUtil look it up
        // from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Overwrites the all-ones start value, so only bit 0x1 marks pending work.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a bit set while bindings run triggers
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // 必須入力チェック
            StringUtils.applyResourceText(this.inputText, R.string.warn_mandatory, this.inputText, true, true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
