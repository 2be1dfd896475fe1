/*
 * Declares the data-binding base for the barcode detail screen. It keeps typed references to the
 * screen's text views and item container, plus the view model and activity variables that
 * subclasses bind. Subclasses receive the already mapped views in the constructor and implement
 * the two setters, which store a variable and schedule a rebind. inflate() builds the binding from
 * the activity_barcode_detail layout.
 */
package app.barcode.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel;

public abstract class AbstractBarcodeDetailBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final FrameLayout containerItems;

  public final TextView barcodeDisplayText;

  public final TextView copyContent;

  public final TextView createdAt;

  public final TextView memo;

  public final TextView productCountry;

  public final TextView productPrice;

  public final TextView viewBarcodeImage;

  /**
   * Set only through the subclass's setViewModel, which also marks the binding dirty. getViewModel
   * returns the value as stored, so it is null until that setter runs.
   */
  public BarcodeDetailViewModel mViewModel;

  public BarcodeDetailActivity mActivity;

  public AbstractBarcodeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerItems, ScrollView layoutContent, TextView txtBarcodeDisplayText,
      TextView txtCopyContent, TextView txtCreatedAt, TextView txtMemo,
      TextView txtProductCountry, TextView txtProductPrice, TextView txtViewBarcodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerItems = containerItems;
    this.barcodeDisplayText = txtBarcodeDisplayText;
    this.copyContent = txtCopyContent;
    this.createdAt = txtCreatedAt;
    this.memo = txtMemo;
    this.productCountry = txtProductCountry;
    this.productPrice = txtProductPrice;
    this.viewBarcodeImage = txtViewBarcodeImage;
  }

  public abstract void setViewModel(BarcodeDetailViewModel viewModel);

  public abstract void setActivity(BarcodeDetailActivity activity);

  public BarcodeDetailViewModel getViewModel() {
    return mViewModel;
  }

  public BarcodeDetailActivity getActivity() {
    return mActivity;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must place getRoot() itself, for
   * example as the activity's content view.
   */
  public static AbstractBarcodeDetailBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_barcode_detail, null, false, DataBindingUtil.getDefaultComponent());
  }
}
