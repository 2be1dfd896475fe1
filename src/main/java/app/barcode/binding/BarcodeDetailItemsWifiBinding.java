/*
 * Declares the Wi-Fi parse result and the activity as public mutable fields. The implementation
 * fills them in setVariable and reads them in executeBindings and on clicks.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

import com.google.zxing.client.result.WifiParsedResult;

/**
 * Holds the activity and a WifiParsedResult model for a layout that declares no view fields of its
 * own.
 */
public abstract class BarcodeDetailItemsWifiBinding extends ViewDataBinding {
	public WifiParsedResult mBarcodeViewModel;
	public BarcodeDetailActivity mActivity;

	public BarcodeDetailItemsWifiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
