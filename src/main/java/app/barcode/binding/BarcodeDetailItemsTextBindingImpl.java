/*
 * Binds a plain-text detail row whose action text starts a web search. The public constructor maps
 * two views and hands them to a private constructor, which wires one ClickForwarder with id 1 and
 * calls invalidateAll so executeBindings attaches that listener. setVariable stores the text
 * result under id 5 and the activity under id 1. onItemClick reads both at click time and passes
 * the full text to the activity's webSearch.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;


/**
 * Binds the text detail row. A click on the action text runs a web search through the
 * activity for the bound barcode.
 */
public class BarcodeDetailItemsTextBindingImpl extends BarcodeDetailItemsTextBinding implements ClickForwarder.ClickCallback {
  public final LinearLayout barcodeLayout;

  public final TextView actionView;

  public final View.OnClickListener mActivityWebSearchAndroidViewViewOnClickListener;

  /**
   * Dirty bits: 0x1 barcode set, 0x2 activity set, 0x4 full rebind. Starting at -1 keeps every bit
   * set until the first executeBindings.
   */
  public long mDirtyFlags = -1L;

  public BarcodeDetailItemsTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Passes 2 as the view count, so bindings holds indexes 0 and 1, which the private constructor
    // reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  // The views are mapped before the superclass constructor runs.
  private BarcodeDetailItemsTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.barcodeLayout = (android.widget.LinearLayout) bindings[0];
    this.barcodeLayout.setTag(null);
    // A view at index 1 that is not a TextView makes this cast throw ClassCastException.
    this.actionView = (android.widget.TextView) bindings[1];
    this.actionView.setTag(null);
    // Registers this binding as the root view's data binding tag.
    root.setTag(R.id.dataBinding, this);
    // listeners
    mActivityWebSearchAndroidViewViewOnClickListener = new ClickForwarder(this, 1);
    // Marks everything dirty so the first pass attaches the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x4 is set because attaching the listener is the only work executeBindings does.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Bits 0x1 or 0x2 alone still report pending work, although executeBindings does nothing
        // for them.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 5 is the barcode and id 1 the activity. Any other id returns false so the caller knows it
    // was not taken.
    if (5 == variableId) {
      this.barcodeData = (com.google.zxing.client.result.TextParsedResult) variable;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(5);
      super.requestRebind();
    }
    else if (1 == variableId) {
      this.activity = (BarcodeDetailActivity) variable;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(1);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch has no cases because no observable fields exist (localFieldCount is 0), so every
    // call returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock so bits set by another thread during this pass
    // survive to the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Barcode and activity changes rebind nothing, because the click handler reads them at click
    // time.
    if ((dirtyFlags & 0x4L) != 0) {
        this.actionView.setOnClickListener(mActivityWebSearchAndroidViewViewOnClickListener);
    }
  }

  @Override
  public final void onItemClick(int __internalId, View viewArg0) {
    // localize variables for thread safety
    // barcode
    com.google.zxing.client.result.TextParsedResult barcode = barcodeData;
    // activity
    BarcodeDetailActivity activity = this.activity;
    // activity != null
    boolean activityJavaLangObjectNull = false;
    // barcode != null
    boolean barcodeJavaLangObjectNull = false;



    // A click before both variables are set does nothing.
    activityJavaLangObjectNull = (activity) != (null);
    barcodeJavaLangObjectNull = (barcode) != (null);
    if (activityJavaLangObjectNull&&barcodeJavaLangObjectNull) {

      // The text from getText is passed to webSearch unchanged.
      activity.webSearch(barcode.getText());
    }
  }
}
