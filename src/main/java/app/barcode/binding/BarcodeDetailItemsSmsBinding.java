/*
 * Abstract base for the SMS detail row binding, holding the parsed SMS result and the hosting
 * activity that the subclass reads when it fills the action text and handles clicks.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

/**
 * smsData and activity start null. They are public fields that a subclass must assign before use.
 */
public abstract class BarcodeDetailItemsSmsBinding extends ViewDataBinding {
    // バーコード
    public com.google.zxing.client.result.SMSParsedResult smsData;
    // アクティビティ
    public BarcodeDetailActivity activity;

    public BarcodeDetailItemsSmsBinding(Object bindingComponent, View root, int localFieldCount
            ) {
        super(bindingComponent, root, localFieldCount);
    }
}
