/*
 * Abstract base for the text detail row binding, holding the parsed text result and the hosting
 * activity that the subclass's click handler reads to start a web search.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

/**
 * Fields of the text detail row. Both stay null until assigned, so readers must check them.
 */
public abstract class BarcodeDetailItemsTextBinding extends ViewDataBinding {

    // item
    public com.google.zxing.client.result.TextParsedResult barcodeData;
    // activity
    public BarcodeDetailActivity activity;

    public BarcodeDetailItemsTextBinding(Object bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
