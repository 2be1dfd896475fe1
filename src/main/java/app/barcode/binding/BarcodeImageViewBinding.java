/*
 * Declares the binding for the barcode image layout. It holds the barcode image view, the barcode
 * text view and the current image view model. Its abstract setters let a concrete binding receive
 * an activity and a view model. The static inflate method builds the activity_barcode_image_view
 * layout and returns whichever binding the data-binding library creates for it.
 */
package app.barcode.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;
import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel;

public abstract class BarcodeImageViewBinding extends ViewDataBinding {

    public static final int localFieldCount = 0;

    public BarcodeImageViewModel mImageViewModel;
    @NonNull
    public final ImageView imgBarcode;
    @NonNull
    public final TextView txtBarcodeText;

    public BarcodeImageViewBinding(Object bindingComponent, View root, int localFieldCount, CardView cardBarcodeImage, ImageView imgBarcode, ScrollView layoutContent, TextView txtBarcodeText) {
        super(bindingComponent, root, localFieldCount);
        this.imgBarcode = imgBarcode;
        this.txtBarcodeText = txtBarcodeText;
    }

    public abstract void setActivity(@Nullable BarcodeImageViewActivity Activity);

    public abstract void setImageViewModel(@Nullable BarcodeImageViewModel ImageViewModel);

    /**
     * Passing a null parent and false for attach means the caller must install the returned
     * binding's root view itself. No binding component is supplied, so the library's default
     * component is used.
     */
    public static BarcodeImageViewBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_barcode_image_view, null, false, DataBindingUtil.getDefaultComponent());
    }
}
