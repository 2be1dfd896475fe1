package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

/**
 * item and activity start null. They are public fields that a subclass must assign before use.
 */
public abstract class ItemDetailBindingBase extends ViewDataBinding {
    // バーコード
    public g.c.c.y.b.w item;
    // アクティビティ
    public BarcodeDetailActivity activity;

    public ItemDetailBindingBase(Object bindingComponent, View root, int localFieldCount
            ) {
        super(bindingComponent, root, localFieldCount);
    }
}
