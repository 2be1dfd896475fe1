package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

import app.scan.result.WifiCredential;

/**
 * Holds the activity and a WifiCredential model for a layout that declares no view fields of its
 * own.
 */
public abstract class ProductDetailBinding extends ViewDataBinding {
	public WifiCredential barcodeViewModel;
	public BarcodeDetailActivity activity;

	public ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
