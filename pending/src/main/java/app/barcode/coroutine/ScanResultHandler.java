package app.barcode.coroutine;

import app.settings.AppUtils;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel;

/**
 * Handles the result of decoding a scanned image and warns when nothing was decoded.
 */
public final class ScanResultHandler extends k.x.d.m_2 implements k.x.c.l_2 {

  public final ScanViewModel scanViewModel;
  /**
   * owner supplies the activity for the toast and handles every decoded result.
   */
  public final ScanResultHandler2 owner;

  public ScanResultHandler(ScanResultHandler2 owner, ScanViewModel scanViewModel) {
    super(1);
    this.owner = owner;
    this.scanViewModel = scanViewModel;
  }

  @Override
  public Object invoke(Object resultObject) {
    g.c.c.r result = (g.c.c.r) resultObject;
    // A null result means nothing was decoded from the image; the user only gets a toast, and
    // onScanResult is not called.
    if (result == null) {
      AppUtils.showToast(owner.activity, R.string.warn_scan_image_decode_empty);
    } else {
      owner.onScanResult(result, scanViewModel);
    }
    return k.r.a;
  }
}
