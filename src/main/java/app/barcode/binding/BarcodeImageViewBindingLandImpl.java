/*
 * Landscape binding for the barcode image screen. Five views are mapped, three of them by id
 * through viewIds, and the card, image, scroll and text views go to the superclass constructor.
 * The only bound value is the text of the view model's Barcode, written into txtBarcodeText.
 * setImageViewModel stores the model and sets bit 2, and executeBindings writes the text whenever
 * bit 2 or the full-rebind bit 4 is pending.
 */
package app.barcode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;
import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel;

import app.barcode.dao.Barcode;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the barcode text of a BarcodeImageViewModel into txtBarcodeText; the card, image and
 * scroll views are only handed to the superclass.
 */
public class BarcodeImageViewBindingLandImpl extends app.barcode.binding.BarcodeImageViewBinding {
	/**
	 * Static and filled once, so every instance maps its views with the same id-to-position table.
	 */
	public static final SparseIntArray viewIds;
	static {
		viewIds = new SparseIntArray();
		// Positions 2 to 4 go with these ids; position 0 is the root layout and 1 the text view,
		// both read in the constructor without an entry here.
		viewIds.put(R.id.layout_content, 2);
		viewIds.put(R.id.card_barcode_image, 3);
		viewIds.put(R.id.img_barcode, 4);
	}

	public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	public long dirtyFlags = -1L;

	public BarcodeImageViewBindingLandImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
	}

	// bindings holds the views of the layout, indexed by their binding position
	private BarcodeImageViewBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The argument order differs from the position order: the card is at 3, the image at 4,
		// the scroll view at 2 and the text at 1.
		super(bindingComponent, root, 0, (CardView)bindings[3],
			(ImageView)bindings[4],
			(ScrollView)bindings[2],
			(TextView)bindings[1]);
		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);
		// txtBarcodeText is the superclass field already set by the super call above, so it is
		// usable here.
		txtBarcodeText.setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			// Value 4 is the full-rebind bit and lies inside the mask 6 tested in executeBindings,
			// so the first pass sets the text.
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Read and clear under the lock, so a change landing during the pass sets a fresh bit and
		// triggers another pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		// Read once, so a model set during the pass does not mix with this one.
		BarcodeImageViewModel vm = mImageViewModel;
		String dataImageViewModelBarcodeText = null;
		// Mask 6 keeps bit 2 (model set) and bit 4 (full rebind). For example, flags 2 give 2 and
		// the text is written, while flags 0 give 0 and both blocks are skipped.
		long dirtyFlagsOrDataImageViewModelNull = dirtyFlags & 6L;
		if (dirtyFlagsOrDataImageViewModelNull != 0L) {

			// A null view model or a null barcode leaves the text as null instead of throwing.
			Barcode dataImageViewModelBarcode = (vm) != (null)
																		? vm.getBarcode()
																		: null;
			dataImageViewModelBarcodeText = (dataImageViewModelBarcode) != (null)
																		? dataImageViewModelBarcode.text
																		: null;
		}
		if (dirtyFlagsOrDataImageViewModelNull != 0L) {

			// The adapter is called even when the value is null, so a cleared model also clears
			// the text.
			TextViewBindingAdapter.setText(txtBarcodeText, dataImageViewModelBarcodeText);
		}
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		// Only ids 1 and 4 are accepted; any other id stores nothing and returns false.
		if (1 == variableId) {
			// Each cast throws ClassCastException if the value has another type; null passes
			// through to the setter.
			setActivity((BarcodeImageViewActivity) variable);
		}
		else if (4 == variableId) {
			setImageViewModel((BarcodeImageViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;	}

	@Override
	public void setActivity(BarcodeImageViewActivity Activity) {
	}

	@Override
	public void setImageViewModel(BarcodeImageViewModel ImageVm) {
		this.mImageViewModel = ImageVm;
		synchronized(this) {
			// Bit 2 marks the view model as changed; the OR keeps any full-rebind bit already
			// pending.
			dirtyFlags |= 2L;
		}
		// Id 4 is the same id that setVariable routes to this setter.
		notifyPropertyChanged(4);
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
