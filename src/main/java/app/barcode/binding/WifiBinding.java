/*
 * Binds the Wi-Fi entry layout. It finds five views, two through tags and the rest through the
 * static viewsWithIds table, and passes four of them to WifiBindingBase. On the first bind it
 * applies the mandatory-input warning to the SSID field only. As in the other bindings, the
 * constructor narrows the dirty flags to bit 0x1 and schedules the executeBindings pass that
 * consumes it.
 */
package app.barcode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;
import app.text.StringUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class WifiBinding extends WifiBindingBase {
    public static final SparseIntArray viewsWithIds;


    // dirty フラグ。-1L (すべて dirty) で始まる。
    public long mDirtyFlags = 0xffffffffffffffffL;

    public final android.widget.LinearLayout mboundView0;

    static {
        // Maps layout view ids to slots in the bindings array: auth type to 2, password layout to
        // 3, password field to 4; slots 0 and 1 come from the tag lookup.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.input_authtype, 2);
        viewsWithIds.put(R.id.layout_input_password, 3);
        viewsWithIds.put(R.id.input_password, 4);
    }
    public WifiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5
                            , null, viewsWithIds));
    }

    private WifiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: 2 is auth type, 4 password, 1 SSID and
        // 3 the password layout, so a changed slot in viewsWithIds must be matched here.
        super(bindingComponent, root,
                0,
                (AutoCompleteTextView) bindings[2],
                (TextInputEditText) bindings[4],
                (TextInputEditText) bindings[1],
                (TextInputLayout) bindings[3]);
        // Only the SSID field and the root get their tags cleared; the views found by id keep
        // theirs.
        this.inputSsid.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // SSID の必須入力チェック
                StringUtils.applyResourceText(this.inputSsid, R.string.warn_mandatory, this.inputSsid, true, true);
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
