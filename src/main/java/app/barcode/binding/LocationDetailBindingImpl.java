/*
 * Wires the location detail row. Construction maps the container and locationView, creates a
 * ClickForwarder around this object, and sets flag 0x4 so the first binding pass attaches that
 * forwarder as locationView's click listener. The location and the activity arrive through
 * setVariable and are read only at click time. At that point the coordinates and the stripped
 * query are handed on.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;

import app.settings.AppUtils;

/**
 * Binds the location row. Clicking it hands the location to AppUtils.showMap.
 */
public class LocationDetailBindingImpl extends LocationDetailBinding implements ClickForwarder.ClickCallback {

    /**
     * Holds the pending-work bits. executeBindings reacts only to 0x4; the bits for location and
     * activity are simply cleared.
     */
    public long dirtyFlags = -1;

    public LocationDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 is the container and slot 1 is locationView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private LocationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.locationView = (android.widget.TextView) bindings[1];
        this.locationView.setTag(null);

        // Stores this binding on the root view under the dataBinding key so it can be found from
        // the view.
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickForwarder(this, 1);
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Resets to 0x4 alone, dropping any pending location or activity bit, so the next pass
        // reattaches the listener.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 stores the location and id 1 the activity; any other id returns false and changes
        // nothing.
        if (5 == variableId) {

            this.location = (com.google.zxing.client.result.GeoParsedResult) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        } else if (1 == variableId) {

            this.activity = (com.gmail.ecogeo.qrcode.BarcodeDetailActivity) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Shows the location, passing the query without its "q=" prefix
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Activity != null
        boolean ActivityJavaLangObjectNull = false;
        // Activity
        com.gmail.ecogeo.qrcode.BarcodeDetailActivity Activity = this.activity;
        // Location
        com.google.zxing.client.result.GeoParsedResult Location = this.location;


        ActivityJavaLangObjectNull = (Activity) != (null);
        // A click that arrives before an activity has been set does nothing.
        if (ActivityJavaLangObjectNull) {


            {
                String rawQuery = Location.getQuery();
                // removePrefix returns the string unchanged when the prefix is absent. The query
                // "q=cafe" becomes "cafe", the query "cafe" stays "cafe", and a null query is
                // passed on as null.
                String query = rawQuery == null ? null : kotlin.text.StringsKt.removePrefix(rawQuery, "q=");
                AppUtils.showMap(Activity, Location.getLatitude(), Location.getLongitude(), query);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so bits set while the views update
            // are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            {
                this.locationView.setOnClickListener(this.clickListener);
            }
        }
    }

    public final android.widget.LinearLayout container;

    public final android.widget.TextView locationView;

    public final View.OnClickListener clickListener;

    /* flag mapping
        flag 0 (0x1L): location
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
