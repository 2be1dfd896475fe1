/*
 * Binds a product detail row whose single text starts a web search. The constructor maps two
 * views, creates one ClickForwarder with id 1 and marks bit 0x4, so executeBindings attaches that
 * listener. setVariable stores the product result under id 5 and the activity under id 1 and sets
 * bits 0x1 and 0x2, which cause no view work. onItemClick reads both fields at tap time.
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
 * Detail view with one clickable text, productIdText. A tap passes the product's normalized id to the
 * activity's webSearch.
 */
public class BarcodeDetailItemsProductBindingImpl extends BarcodeDetailItemsProductBinding implements ClickForwarder.ClickCallback {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView productIdText;
    @Nullable
    public final View.OnClickListener productListener;
    // dirty フラグ。-1L (すべて dirty) で始まる。
    public long mDirtyFlags = 0xffffffffffffffffL;

    public BarcodeDetailItemsProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root,
                0);

        // Indexes 0 and 1 are read below, matching the 2 passed here.
        final Object[] bindings = ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                2, null, null);
        // Index 0 is the root LinearLayout and index 1 is the product id text; a view of another
        // type at either index makes the cast throw ClassCastException.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.productIdText = (android.widget.TextView) bindings[1];
        this.productIdText.setTag(null);
        // Registers this binding as the root view's data binding tag.
        root.setTag(R.id.dataBinding, this);
        // This is the only forwarder and onItemClick ignores sourceId, so a second forwarder would
        // need a switch like BarcodeDetailItemsPhoneBindingImpl's.
        this.productListener = new ClickForwarder(this, 1);

        synchronized (this) {
            // Bit 0x4 gates the listener setup. Bits 0x1 and 0x2 only mark product and activity.
            mDirtyFlags = 0x4L;
        }
        // Requests the first pass, and that pass is what attaches productListener.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so bits that setVariable sets during this
        // pass stay for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

                this.productIdText.setOnClickListener(productListener);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bits 0x1 or 0x2 alone still report pending work, although executeBindings does
            // nothing for them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Pending 0x1 or 0x2 bits are replaced, which loses no view work because none
                // depends on them.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable ( int variableId,  Object variable) {
        boolean variableSet = true;

        // Ids 5 and 1 match BarcodeDetailItemsPhoneBindingImpl. Other ids return false and change nothing.
        if (5 == variableId) {
            // 商品バーコード
            product = (com.google.zxing.client.result.ProductParsedResult) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        } else if (1 == variableId) {
            // アクティビティ
            activity = (BarcodeDetailActivity) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else
            variableSet = false;

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so no field change is ever
        // handled.
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        final com.google.zxing.client.result.ProductParsedResult barcodeInstance = product;
        final BarcodeDetailActivity activityInstance = activity;
        // A tap before both variables are set does nothing.
        if (activityInstance == null || barcodeInstance == null) {
            return;
        }
        // Passes the normalized product id from the ZXing result instead of the raw scanned digits
        // as the search term.
        activityInstance.webSearch(barcodeInstance.getNormalizedProductID());
    }
}
