/*
 * Base type for the contact detail binding. It keeps the activity and the parsed address-book item
 * as public fields that the subclass's executeBindings and click handlers read directly, and it
 * passes its constructor arguments straight to ViewDataBinding.
 */
package app.barcode.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

import com.google.zxing.client.result.AddressBookParsedResult;

/**
 * Base for the contact detail row. Subclasses read activity and item when binding and when
 * clicked, and either one may be null until it is set.
 */
public abstract class BarcodeDetailItemsContactBinding extends ViewDataBinding {

    public BarcodeDetailActivity activity;

    public AddressBookParsedResult item;

    public BarcodeDetailItemsContactBinding(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
