package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

/**
 * product and activity stay null until ProductDetailBinding2.setVariable assigns them, and
 * onItemClick checks both.
 */
public abstract class ProductDetailBindingBase extends ViewDataBinding {
    // 商品バーコード
    public com.google.zxing.client.result.ProductParsedResult product;
    // アクティビティ
    public BarcodeDetailActivity activity;


    public ProductDetailBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
