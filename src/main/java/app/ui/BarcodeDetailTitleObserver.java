/*
 * Updates the detail screen from the observed barcode. It sets the action bar title to the content
 * type's display name and the format's display name joined by " - ". For example, names "Text" and
 * "QR Code" give "Text - QR Code". For contact barcodes it also asks the activity to set up its ad
 * container.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;

import app.barcode.dao.Barcode;
import app.barcode.dao.BarcodeType;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeDetailTitleObserver implements Observer<Barcode> {
    public final BarcodeDetailActivity activity;

    public BarcodeDetailTitleObserver(BarcodeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Barcode barcode) {
        BarcodeDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ActionBar actionBar = activity.getSupportActionBar();
        // When the activity has no action bar, the title is skipped but the contact check below
        // still runs.
        if (actionBar != null) {
            actionBar.setTitle(activity.getString(barcode.contentType.getDisplayNameRes()) + " - " + activity.getString(barcode.formatType.getDisplayNameRes()));
        }
        if (barcode.contentType == BarcodeType.CONTACT) {
            activity.setupAdContainer();
        } else {
            ViewGroup adContainer = (ViewGroup) activity.findViewById(R.id.eco_admob_container);
        }
    }
}
