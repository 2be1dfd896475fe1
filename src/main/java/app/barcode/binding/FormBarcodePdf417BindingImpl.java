/*
 * Attaches only the mandatory-text rule to one input, with no format or length check. The
 * constructor maps the root layout and the input, clears their tags, registers itself on the root
 * and calls invalidateAll. That sets bit 0x1 and requests a rebind. executeBindings then clears
 * the flags under the lock and applies the rule when the bit was set.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;

import app.text.StringUtils;

/**
 * Binding for the barcode input layout. It has no variables, only a one-time setup of the input
 * field.
 */
public class FormBarcodePdf417BindingImpl extends FormBarcodePdf417Binding {
  public final LinearLayout rootLayout;

  /**
   * Starts at -1 and is narrowed to 1 by the constructor's invalidateAll. Any non-zero value makes
   * hasPendingBindings true.
   */
  public long mDirtyFlags = -1L;

  public FormBarcodePdf417BindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  // The views are mapped before the superclass constructor runs.
  private FormBarcodePdf417BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]);
    this.inputField.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registers the binding on the root view under R.id.dataBinding.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit, because the only binding runs once after inflation or invalidation.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch is empty, so with no observed fields every id reaches the false return.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags together means an invalidateAll during this pass sets the bit
    // again instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Passes the mandatory-field warning resource to the input field only on a pass after
    // invalidateAll. Later passes find the bit clear and skip it.
    if ((dirtyFlags & 0x1L) != 0) {
      TextInputEditText inputField = this.inputField;
      StringUtils.applyResourceText(inputField, R.string.warn_mandatory, inputField, true, true);
    }
  }
}
