/*
 * Binds a detail row for a parsed VIN. The root layout and the action text are mapped by position,
 * and a ClickForwarder with id 1 routes clicks on the text to onItemClick. setVariable stores the
 * VIN result or the activity and sets a dirty bit, while executeBindings only attaches the
 * listener when the full-rebind bit is set. On a click, the VIN string is handed to the activity's
 * webSearch.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;


/**
 * Dirty bits: 0x1 barcode item, 0x2 activity, 0x4 full rebind. Views use only 0x4; the click
 * handler reads the item and activity at click time.
 */
public class BarcodeDetailItemsVehicleBindingImpl extends BarcodeDetailItemsVehicleBinding implements ClickForwarder.ClickCallback {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView actionText;
    @Nullable
    public final View.OnClickListener clickListener;
    /**
     * Starts at -1, but the constructor replaces it with 0x4 before the first rebind is requested.
     */
    public long mDirtyFlags = -1L;

    public BarcodeDetailItemsVehicleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: the root at index 0 and the action text at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private BarcodeDetailItemsVehicleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionText = (TextView) bindings[1];
        this.actionText.setTag(null);
        // Tagging the root with this binding lets the binding be looked up from its root view.
        root.setTag(R.id.dataBinding, this);
        // Listeners
        this.clickListener = new ClickForwarder(this, 1);
        synchronized(this) {
            // The first pass, through 0x4, attaches the click listener.
            mDirtyFlags = 0x4L;
        }
        // Schedules the first executeBindings, which attaches clickListener because 0x4 is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including the item and activity bits that no view
            // uses.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding is built with a local field count of 0, so no observed field exists and
        // every change is reported as unhandled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the barcode item and 1 is the activity. Any other id returns false.
        if (5 == variableId) {
            this.mBarcodeItem = (com.google.zxing.client.result.VINParsedResult) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Observers of id 5 are notified before the rebind. The rebind itself only clears the
            // 0x1 bit, because executeBindings acts on 0x4 alone.
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else if (1 == variableId) {
            this.mDetailActivity = (BarcodeDetailActivity) variable;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Attached once. Because onItemClick reads the fields on each click, later setVariable
        // calls apply without rebinding.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionText.setOnClickListener(this.clickListener);
        }
    }

    /**
     * The click does nothing until both the activity and the barcode item are set.
     */
    @Override
    public final void onItemClick(int sourceId, @Nullable View callbackView) {
        // Only assigned when both fields are set, and only read on that same path.
        String barcodeItemB;
        BarcodeDetailActivity detailActivity = mDetailActivity;
        // true when the activity is set
        boolean detailActivityJavaLangObjectNull = false;
        // true when the barcode item is set
        boolean barcodeItemJavaLangObjectNull = false;
        com.google.zxing.client.result.VINParsedResult barcodeItem = mBarcodeItem;

        detailActivityJavaLangObjectNull = (detailActivity) != (null);
        if (detailActivityJavaLangObjectNull) {
            barcodeItemJavaLangObjectNull = (barcodeItem) != (null);
            if (barcodeItemJavaLangObjectNull) {
                // getVIN returns the vehicle number text, which is passed unchanged to webSearch.
                barcodeItemB = barcodeItem.getVIN();
                detailActivity.webSearch(barcodeItemB);
            }
        }
    }
}
