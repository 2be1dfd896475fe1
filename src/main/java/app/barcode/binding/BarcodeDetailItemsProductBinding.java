/*
 * Abstract base for the product detail row binding, holding the parsed product barcode and the
 * hosting activity as public fields; the subclass's setVariable fills them and its click handler
 * reads them when the product id text is tapped.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

/**
 * product and activity stay null until BarcodeDetailItemsProductBindingImpl.setVariable assigns them, and
 * onItemClick checks both.
 */
public abstract class BarcodeDetailItemsProductBinding extends ViewDataBinding {
    // 商品バーコード
    public com.google.zxing.client.result.ProductParsedResult product;
    // アクティビティ
    public BarcodeDetailActivity activity;


    public BarcodeDetailItemsProductBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
