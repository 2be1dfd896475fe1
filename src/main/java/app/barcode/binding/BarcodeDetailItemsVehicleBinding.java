/*
 * Declares the two public fields, a VIN parse result and the detail activity, that the
 * implementation stores from setVariable and reads again on each click.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

/**
 * Base for the detail row binding. Its two variables are filled through setVariable in the
 * implementation, and no fields are observed.
 */
public abstract class BarcodeDetailItemsVehicleBinding extends ViewDataBinding {

    public com.google.zxing.client.result.VINParsedResult mBarcodeItem;
    public BarcodeDetailActivity mDetailActivity;

    public BarcodeDetailItemsVehicleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
