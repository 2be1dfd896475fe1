/*
 * Takes the decode outcome of a picked image and casts it to a ZXing Result. It then either shows
 * a toast on the owner's activity or forwards the result, with the stored view model, to
 * owner.onScanResult. It always returns Unit.
 */
package app.barcode.coroutine;

import app.settings.AppUtils;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel;
import com.google.zxing.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the result of decoding a scanned image and warns when nothing was decoded.
 */
public final class PickedImageDecodeHandler extends Lambda<Unit> implements Function1<Object, Unit> {

  public final ScanViewModel scanViewModel;
  /**
   * owner supplies the activity for the toast and handles every decoded result.
   */
  public final ScannedBarcodeHandler owner;

  public PickedImageDecodeHandler(ScannedBarcodeHandler owner, ScanViewModel scanViewModel) {
    super(1);
    this.owner = owner;
    this.scanViewModel = scanViewModel;
  }

  @Override
  public Unit invoke(Object resultObject) {
    // Any non-null argument that is not a Result throws ClassCastException here.
    Result result = (Result) resultObject;
    // A null result means nothing was decoded from the image; the user only gets a toast, and
    // onScanResult is not called.
    if (result == null) {
      AppUtils.showToast(owner.getActivity(), R.string.warn_scan_image_decode_empty);
    } else {
      owner.onScanResult(result, scanViewModel);
    }
    return Unit.INSTANCE;
  }
}
