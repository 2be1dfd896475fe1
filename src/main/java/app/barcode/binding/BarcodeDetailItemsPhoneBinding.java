/*
 * Abstract base for the phone detail row binding: it holds the parsed telephone result and the
 * hosting activity as public fields, which the subclass fills through setVariable and reads when a
 * row is tapped.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

/**
 * barcode and activity stay null until a subclass's setVariable assigns them, so click handlers
 * must check both.
 */
public abstract class BarcodeDetailItemsPhoneBinding extends ViewDataBinding {
    // バーコード
    public com.google.zxing.client.result.TelParsedResult barcode;
    // アクティビティ
    public BarcodeDetailActivity activity;

    public BarcodeDetailItemsPhoneBinding(Object bindingComponent, View root, int localFieldCount
            ) {
        super(bindingComponent, root, localFieldCount);
    }
}
