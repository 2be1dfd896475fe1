/*
 * Abstract base for the URL detail row binding. Both public fields stay null until something
 * assigns them, and the constructor passes its three arguments straight to ViewDataBinding.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

/**
 * Base for the URL detail row. It holds the item and the activity that the click handler reads
 * at click time.
 */
public abstract class BarcodeDetailItemsUrlBinding extends ViewDataBinding {
  public com.google.zxing.client.result.URIParsedResult mBarcodeItem;

  public BarcodeDetailActivity mActivity;

  public BarcodeDetailItemsUrlBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
