/*
 * Base for the book detail binding. The subclass reads both public fields when the title is
 * clicked, not in executeBindings, so assigning them directly takes effect on the next click
 * without a rebind.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

import com.google.zxing.client.result.ISBNParsedResult;

/**
 * Holds the product view model and activity that a click on the title uses for a web search.
 */
public abstract class BarcodeDetailItemsBookBinding extends ViewDataBinding {
	public ISBNParsedResult productViewModel;
	public BarcodeDetailActivity activity;

	public BarcodeDetailItemsBookBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
