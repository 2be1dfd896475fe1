/*
 * Holds the two values a link detail row binds: the activity that starts the viewer, and the
 * parsed URI result whose address gets opened.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

public abstract class LinkDetailBinding extends ViewDataBinding {

    public LinkDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public BarcodeDetailActivity activity;

    public com.google.zxing.client.result.URIParsedResult link;


}
