package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

/**
 * Base for the location detail layout. The location is read only when the row is clicked.
 */
public abstract class LocationDetailBinding extends ViewDataBinding {

    public LocationDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public BarcodeDetailActivity activity;

    /**
     * Its latitude, longitude and query are handed to the location display when the location view is clicked.
     */
    public com.google.zxing.client.result.GeoParsedResult location;


}
