/*
 * Maps the crop layout into its binding: the ConstraintLayout root at position 0, the guide text
 * at 1 and the crop view at 2. It then stores itself on the root, marks itself dirty and requests
 * a rebind. Nothing in this layout is data-bound, so executeBindings only clears the dirty flags;
 * the other methods report pending state and ignore variables and field changes.
 */
package app.barcode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gmail.ecogeo.qrcode.R;
import com.isseiaoki.simplecropview.CropImageView;

import androidx.databinding.DataBindingComponent;

public class CropBindingImpl extends app.barcode.binding.CropBinding {
	public static final SparseIntArray viewIds;
	static {
		viewIds = new SparseIntArray();
		// Both children are found by id; only the root at position 0 is found through its tag,
		// which is cleared below.
		viewIds.put(R.id.txt_guide, 1);
		viewIds.put(R.id.crop_image_view, 2);
	}

	public final ConstraintLayout rootLayout;

	public long dirtyFlags = -1L;

	public CropBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 3 is the array length, covering positions 0 to 2.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
	}

	// bindings holds the views of the layout, indexed by their binding position
	private CropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (CropImageView)bindings[2],
			(TextView)bindings[1]);
		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		// Clearing the flags is the whole bind, and it makes hasPendingBindings return false after
		// the first pass.
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 1L;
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
		return true;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
