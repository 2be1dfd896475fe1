/*
 * Keeps the barcode text view in step with the barcode held by the image view model. Setting a
 * view model marks a dirty bit and schedules a rebind. executeBindings then takes and clears the
 * dirty bits, reads the barcode's text and writes it to the view. Every read and write of the
 * dirty bits is synchronized on the binding, so a flag set during a rebind is not lost.
 */
package app.barcode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;
import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel;

import app.barcode.dao.Barcode;

public class BarcodeImageViewBindingImpl extends BarcodeImageViewBinding {

    /**
     * Maps layout ids to their slots in the array that mapBindings returns. The root (slot 0) and
     * the barcode text view (slot 1) are not listed here; they are located by their binding tags
     * instead.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.card_barcode_image, 3);
        sViewsWithIds.put(R.id.img_barcode, 4);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView barcodeText;
    /**
     * Bit 0x2 marks a changed view model and bit 0x4 asks for a full rebind. The initial -1 is
     * replaced in the constructor.
     */
    public long mDirtyFlags = -1L;

    public BarcodeImageViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root, the barcode text, the content scroll view, the card and the
        // image, matching the indices read in the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private BarcodeImageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[3]
                , (ImageView) bindings[4]
                , (ScrollView) bindings[2]
                , null
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views leaves them free for other
        // uses.
        this.rootLayout.setTag(null);
        this.barcodeText = (TextView) bindings[1];
        this.barcodeText.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil return this instance from the
        // root view later.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // With only the full-rebind bit set, the first executeBindings still writes the text;
            // before a view model is set, that text is null.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here (local field count 0), so no change
        // notification can dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ids 1 and 4 are handled. Any other id leaves the binding untouched and
        // returns false, so the caller knows the variable was not taken.
        if (1 == variableId) {
            setActivity((BarcodeImageViewActivity) variable);
        }
        else if (4 == variableId) {
            setImageViewModel((BarcodeImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable BarcodeImageViewActivity Activity) {
    }
    @Override
    public void setImageViewModel(@Nullable BarcodeImageViewModel ImageViewModel) {
        this.mImageViewModel = ImageViewModel;
        synchronized(this) {
            // Setting the view-model bit under the lock before requesting the rebind ensures the
            // pending executeBindings sees it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String imageViewModelBarcodeText = null;
        Barcode imageViewModelBarcode = null;
        BarcodeImageViewModel imageViewModel = this.mImageViewModel;
        // Mask 0x6 covers both the view-model bit and the full-rebind bit. For example, after
        // setImageViewModel alone the flags are 0x2, and 0x2 & 0x6 is nonzero, so the text is
        // refreshed. A null view model or a null barcode leaves the text null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (imageViewModel != null) {
                imageViewModelBarcode = imageViewModel.getBarcode();
            }
            if (imageViewModelBarcode != null) {
                imageViewModelBarcodeText = imageViewModelBarcode.text;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.barcodeText, imageViewModelBarcodeText);
        }
    }
}
