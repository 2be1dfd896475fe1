/*
 * Rebuilds the detail screen's item area each time the observed parsed barcode content changes. It
 * empties the activity binding's item container, then asks the activity to inflate one item layout
 * chosen by the concrete ZXing result type. The activity owns both the binding and addItemLayout,
 * and this observer only picks the layout id. Types are tested in a fixed order and the first
 * match wins. Content of an unlisted type, or null, leaves the container empty.
 */
package app.ui;

import android.webkit.URLUtil;

import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TextParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.VINParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import app.barcode.binding.AbstractBarcodeDetailBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeDetailContentObserver implements Observer<ParsedResult> {
    public final BarcodeDetailActivity activity;

    public BarcodeDetailContentObserver(BarcodeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(ParsedResult content) {
        BarcodeDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // The binding is a late-initialized property of the activity. If it is still null, a
        // change arrived before the activity set it up, and an uninitialized-property exception is
        // raised instead of continuing.
        AbstractBarcodeDetailBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Clearing first keeps exactly one item layout on screen per value. Without it, every new
        // value would append another layout below the previous ones.
        binding.containerItems.removeAllViews();
        if (content instanceof URIParsedResult) {
            if (URLUtil.isNetworkUrl(((URIParsedResult) content).getURI())) {
                activity.addItemLayout(R.layout.barcode_detail_items_url, content);
            } else {
                activity.addItemLayout(R.layout.barcode_detail_items_custom_link, content);
            }
        } else if (content instanceof AddressBookParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_contact, content);
        } else if (content instanceof ProductParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_product, content);
        } else if (content instanceof EmailAddressParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_email, content);
        } else if (content instanceof TelParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_phone, content);
        } else if (content instanceof SMSParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_sms, content);
        } else if (content instanceof WifiParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_wifi, content);
        } else if (content instanceof CalendarParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_calendar, content);
        } else if (content instanceof GeoParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_location, content);
        } else if (content instanceof TextParsedResult) {
            // Plain text reaches this branch only when none of the earlier instanceof tests
            // matched.
            activity.addItemLayout(R.layout.barcode_detail_items_text, content);
        } else if (content instanceof ISBNParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_book, content);
        } else if (content instanceof VINParsedResult) {
            activity.addItemLayout(R.layout.barcode_detail_items_vehicle, content);
        }
    }
}
