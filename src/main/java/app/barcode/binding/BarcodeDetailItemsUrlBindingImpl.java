/*
 * Binds a detail row for a parsed URI result, with a single click action. Two views are mapped by
 * position, and one ClickForwarder with id 1 sends clicks on the action text back to onItemClick.
 * setVariable stores the item or the activity and sets a dirty bit under the object lock.
 * executeBindings only attaches the listener on a full rebind. onItemClick reads both fields at
 * click time and passes the URI to the activity's openUrl, so the dirty flags and the two fields
 * are the only state these methods share.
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
 * Binds the URL detail row. A click on the action text opens a URL through the activity, using
 * the bound item.
 */
public class BarcodeDetailItemsUrlBindingImpl extends BarcodeDetailItemsUrlBinding implements ClickForwarder.ClickCallback {
  public final LinearLayout actionLayout;

  public final TextView actionView;

  /**
   * Created once in the constructor with callback id 1; onItemClick ignores the id because this
   * row has a single action.
   */
  public final View.OnClickListener mActivityOpenUrlAndroidViewViewOnClickListener;

  /**
   * Dirty bits: 0x1 item set, 0x2 activity set, 0x4 full rebind. Starting at -1 keeps every bit
   * set until the first executeBindings.
   */
  public long mDirtyFlags = -1L;

  public BarcodeDetailItemsUrlBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two views are mapped by position: the layout at 0 and the action text at 1, with no id
    // table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  // The views are mapped before the superclass constructor runs.
  private BarcodeDetailItemsUrlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.actionLayout = (android.widget.LinearLayout) bindings[0];
    this.actionLayout.setTag(null);
    this.actionView = (android.widget.TextView) bindings[1];
    this.actionView.setTag(null);
    // Tagging the root with this binding lets the binding be found again from its root view.
    root.setTag(R.id.dataBinding, this);
    // listeners
    mActivityOpenUrlAndroidViewViewOnClickListener = new ClickForwarder(this, 1);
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 5 is the item and id 1 the activity. Any other id returns false so the caller knows it
    // was not taken.
    if (5 == variableId) {
      this.mBarcodeItem = (com.google.zxing.client.result.URIParsedResult) variable;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Observers of id 5 are notified first. The rebind that follows changes no view, since only
      // bit 0x1 was added and executeBindings tests 0x4 alone.
      notifyPropertyChanged(5);
      super.requestRebind();
    }
    else if (1 == variableId) {
      this.mActivity = (BarcodeDetailActivity) variable;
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
    switch (localFieldId) {
    }
    // No observable fields are registered (the local field count passed up is 0), so every field
    // change is reported as unhandled.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock so bits set during this pass survive to the next
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Item and activity changes rebind nothing, because the click handler reads them at click
    // time.
    if ((dirtyFlags & 0x4L) != 0) {
        this.actionView.setOnClickListener(mActivityOpenUrlAndroidViewViewOnClickListener);
    }
  }

  @Override
  public final void onItemClick(int __internalId, View viewArg0) {
    // localize variables for thread safety
    // barcodeItem
    com.google.zxing.client.result.URIParsedResult barcodeItem = mBarcodeItem;
    // activity
    BarcodeDetailActivity activity = mActivity;
    // activity != null
    boolean activityJavaLangObjectNull = false;
    // barcodeItem != null
    boolean barcodeItemJavaLangObjectNull = false;



    // A click before both the item and the activity are set does nothing.
    activityJavaLangObjectNull = (activity) != (null);
    barcodeItemJavaLangObjectNull = (barcodeItem) != (null);
    if (activityJavaLangObjectNull&&barcodeItemJavaLangObjectNull) {

      // getURI gives the URI text of the parsed result, which is passed to openUrl unchanged.
      activity.openUrl(barcodeItem.getURI());
    }
  }
}
