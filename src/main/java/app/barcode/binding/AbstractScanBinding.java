/*
 * Declares the data-binding base for the scan fragment's layout. It holds the scan-from-image and
 * flashlight buttons, the zoom controls, the vertical zoom seek bar and the ZXing
 * DecoratedBarcodeView camera preview. Subclasses take the already mapped views in the constructor
 * and implement the view model and fragment setters. inflate() builds the binding from
 * fragment_scan.
 */
package app.barcode.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.ScanFragment;
import com.gmail.ecogeo.qrcode.support.VerticalEnabledSeekBar;
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class AbstractScanBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final TextView scanImageButton;

  public final TextView flashlightButton;

  public final ImageView zoomInButton;

  public final ImageView zoomOutButton;

  public final VerticalEnabledSeekBar zoomSeekBar;

  public final DecoratedBarcodeView zxingBarcodeScanner;

  /**
   * Written by the subclass setters. The getters return whatever was last set, so they are null
   * before setViewModel or setFragment is called.
   */
  public ScanViewModel mViewModel;

  public ScanFragment mFragment;

  public AbstractScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnScanImage, TextView btnSwitchFlashlight, ImageView imgZoomIn, ImageView imgZoomOut,
      VerticalEnabledSeekBar seekbarZoom, DecoratedBarcodeView zxingBarcodeScanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanImageButton = btnScanImage;
    this.flashlightButton = btnSwitchFlashlight;
    this.zoomInButton = imgZoomIn;
    this.zoomOutButton = imgZoomOut;
    this.zoomSeekBar = seekbarZoom;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  public abstract void setViewModel(ScanViewModel viewModel);

  public abstract void setFragment(ScanFragment fragment);

  public ScanViewModel getViewModel() {
    return mViewModel;
  }

  public ScanFragment getFragment() {
    return mFragment;
  }

  /**
   * Unlike the detail binding, inflation takes the fragment's container and an attach flag, which
   * fits onCreateView, where attachToRoot is normally false.
   */
  public static AbstractScanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
