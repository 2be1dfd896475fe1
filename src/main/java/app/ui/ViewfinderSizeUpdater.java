/*
 * Sizes the scanner's framing rectangle from the scanner view's current size and two fraction
 * resources, then applies it to the inner barcode view. Width and height are read when run()
 * executes, so the result is only meaningful after the view has been laid out. A zero-sized view
 * yields a 0 by 0 frame.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.ScanFragment;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;

import kotlin.jvm.internal.Intrinsics;

public final class ViewfinderSizeUpdater implements Runnable {
    public final ScanFragment fragment;
    public final DecoratedBarcodeView scannerView;

    public ViewfinderSizeUpdater(ScanFragment fragment,
                                 DecoratedBarcodeView scannerView) {
        this.fragment = fragment;
        this.scannerView = scannerView;
    }

    @Override
    public final void run() {
        ScanFragment fragment = this.fragment;
        DecoratedBarcodeView scannerView = this.scannerView;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(scannerView, "$scannerView");

        // getFraction with base 1 returns the raw fraction, so a resource of 50% gives 0.5.
        float heightPercent = fragment.getResources().getFraction(
                R.fraction.viewfinder_height_fraction_over_camera_preview, 1, 1);
        float widthByHeightRatio = fragment.getResources().getFraction(
                R.fraction.viewfinder_width_fraction_over_height, 1, 1);

        // Frame height follows the shorter side; frame width is capped at the view width
        boolean landscape = scannerView.getWidth() > scannerView.getHeight();
        // The height follows the shorter side. For a 1080 by 1920 portrait view, shorterLength is
        // 1080.
        int shorterLength = landscape ? scannerView.getHeight() : scannerView.getWidth();

        // Both casts truncate. With 0.5 and a ratio of 1.5 on 1080, h is 540 and w is 810, which
        // fits the width.
        int h = (int) (shorterLength * heightPercent);
        int w = (int) (h * widthByHeightRatio);

        // With a ratio of 2.5, w would be 1350, so it is capped at 1080. The height stays 540, so
        // the frame's aspect ratio changes.
        if (w > scannerView.getWidth())
            w = scannerView.getWidth();

        scannerView.getBarcodeView().setFramingRectSize(new Size(w, h));
    }
}
