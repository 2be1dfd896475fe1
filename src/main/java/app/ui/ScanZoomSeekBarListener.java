/*
 * Links the zoom SeekBar to the camera of the fragment's MyBarcodeView through the
 * android.hardware.Camera API. Each progress change becomes a ratio, the closest entry in the
 * camera's zoom ratio table is chosen, and its index is applied through Camera.Parameters. Nothing
 * happens while the camera is not open. An unset barcodeView throws
 * UninitializedPropertyAccessException. The touch start and stop callbacks only check their
 * argument.
 */
package app.ui;

import android.hardware.Camera;
import android.util.Log;
import android.widget.SeekBar;

import app.text.StringUtils;

import com.gmail.ecogeo.qrcode.ScanFragment;
import com.gmail.ecogeo.qrcode.zxing.MyBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScanZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ScanFragment fragment;

    public ScanZoomSeekBarListener(ScanFragment scanFragment) {
        this.fragment = scanFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress p gives the ratio (p + 100) / 100, so 0 is 1.0x and 150 is 2.5x. fromUser is
        // ignored, so changes made in code also zoom.
        double ratio = (progress + 100.0d) / 100.0d;
        MyBarcodeView barcodeView = this.fragment.barcodeView;
        Camera camera = null;
        if (barcodeView != null) {
            CameraManager cameraManager = barcodeView.getCameraManager();
            if (cameraManager == null) {
                camera = null;
            } else {
                camera = cameraManager.getCamera();
            }
            Log.i("QRCODE", Intrinsics.stringPlus("zoom ratio : ", Double.valueOf(ratio)));
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                Integer zoomIndex = null;
                if (parameters.isZoomSupported()) {
                    List zoomRatios = parameters.getZoomRatios();
                    Log.i("CameraConfiguration", Intrinsics.stringPlus("Zoom ratios: ", zoomRatios));
                    int maxZoom = parameters.getMaxZoom();
                    // Camera zoom ratios are in hundredths, one per zoom index from 0 to
                    // getMaxZoom(). A list of any other size is rejected and no zoom is chosen.
                    if (zoomRatios == null || zoomRatios.isEmpty() || zoomRatios.size() != maxZoom + 1) {
                        Log.w("CameraConfiguration", "Invalid zoom ratios!");
                        zoomIndex = null;
                    } else {
                        // Picks the supported zoom ratio closest to the requested one
                        double target = 100.0d * ratio;
                        double smallestDiff = Double.POSITIVE_INFINITY;
                        int closestIndex = 0;
                        for (int i = 0; i < zoomRatios.size(); i++) {
                            // Example: progress 50 gives a target of 150. With ratios [100, 120,
                            // 140, 160], the differences are 50, 30, 10 and 10, and the strict <
                            // keeps index 2 on the tie.
                            double diff = Math.abs(((Integer) zoomRatios.get(i)).intValue() - target);
                            if (diff < smallestDiff) {
                                closestIndex = i;
                                smallestDiff = diff;
                            }
                        }
                        Log.i("CameraConfiguration", StringUtils.newBuilderFromString("Chose zoom ratio of ").append(((Integer) zoomRatios.get(closestIndex)).intValue() / 100.0d).toString());
                        zoomIndex = Integer.valueOf(closestIndex);
                    }
                    if (zoomIndex != null) {
                        // This comparison only skips the setZoom call; the parameters are written
                        // back below in either case.
                        if (parameters.getZoom() == zoomIndex.intValue()) {
                            Log.i("CameraConfiguration", Intrinsics.stringPlus("Zoom is already set to ", zoomIndex));
                        } else {
                            Log.i("CameraConfiguration", Intrinsics.stringPlus("Setting zoom to ", zoomIndex));
                            parameters.setZoom(zoomIndex.intValue());
                        }
                    }
                } else {
                    Log.i("CameraConfiguration", "Zoom is not supported");
                }
                // Runs even when zoom is unsupported or the ratio table was rejected, and then
                // writes back unchanged parameters.
                camera.setParameters(parameters);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("barcodeView");
        throw null;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
