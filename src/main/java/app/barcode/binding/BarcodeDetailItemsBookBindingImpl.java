/*
 * Binds the book detail row. The constructor maps the root layout and title view, then schedules a
 * first pass that attaches one click listener to the title. setVariable and invalidateAll set
 * dirty bits under the binding's lock, and executeBindings takes and clears them in one step.
 * Clicks read the model and activity fields directly and pass the ISBN to the activity's
 * webSearch.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;

import com.google.zxing.client.result.ISBNParsedResult;
import androidx.databinding.DataBindingComponent;

/**
 * Detail binding whose title view turns clicks into a web search for the product id.
 */
public class BarcodeDetailItemsBookBindingImpl extends app.barcode.binding.BarcodeDetailItemsBookBinding implements ClickForwarder.ClickCallback {
	public final LinearLayout rootLayout;
	public final TextView titleView;
	public final View.OnClickListener clickListener;

	/**
	 * Starts with every bit set, so the binding counts as pending until the constructor narrows it
	 * to 4.
	 */
	public long dirtyFlags = -1L;

	public BarcodeDetailItemsBookBindingImpl(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Position 0 is the root layout and 1 the title view.
		Object[] components = mapBindings(bindingComponent, root, 2, null, null);
		rootLayout = (LinearLayout) components[0];
		rootLayout.setTag(null);
		titleView = (TextView) components[1];
		titleView.setTag(null);
		root.setTag(R.id.dataBinding, this);
		// onItemClick ignores the id 1 given here and handles every click the same way.
		clickListener = new ClickForwarder(this, 1);
		synchronized(this) {
			// Bit 4 is the full-rebind bit; bits 1 and 2 mark the model and activity, and only bit
			// 4 sets the listener.
			dirtyFlags = 4L;
		}
		// Schedules executeBindings instead of running it now, so the listener is attached only on
		// that later pass.
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copying and clearing happen together under the lock, so a setVariable that runs
			// during this pass leaves its bit for the next pass instead of losing it.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		long dirtyFlagsOrModelNull = dirtyFlags & 4L;
		// Only the full-rebind bit attaches the listener. A pass triggered by setVariable alone,
		// with bits 1 or 2, clears the flags and changes no view.
		if (dirtyFlagsOrModelNull != 0L) {

			titleView.setOnClickListener(clickListener);
		}
	}
	@Override
	public final void onItemClick(int sourceId, View callbackArg_0) {
		// Fields are read at click time, so a model or activity set after binding is used without
		// a rebind.
		ISBNParsedResult model = productViewModel;
		BarcodeDetailActivity modelProductIdActivity = activity;
		boolean modelJavaLangObjectNull = false;
		// activity != null
		boolean activityJavaLangObjectNull = false;
		// model != null
		boolean modelJavaLangObjectNull_1 = false;
		// model.productId
		String modelProductId = null;

		activityJavaLangObjectNull = (modelProductIdActivity) != (null);
		modelJavaLangObjectNull_1 = (model) != (null);
		modelJavaLangObjectNull = (activityJavaLangObjectNull) && (modelJavaLangObjectNull_1);
		// If the activity or the model is null the click does nothing; a null productId is still
		// passed on as is.
		if (modelJavaLangObjectNull) {

			modelProductId = model.getISBN();

			modelProductIdActivity.webSearch(modelProductId);
		}
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns instead of ORing, so any pending bits 1 or 2 are dropped and bit 4 alone
			// makes the next pass reattach the listener.
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Bits 1 and 2 count here too, even though executeBindings does not act on them, until
			// the next pass clears them.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		// Id 5 is the product model and 1 the activity; other ids store nothing and return false.
		if (5 == variableId) {
			this.productViewModel = (ISBNParsedResult) variable;
			synchronized(this) {
				dirtyFlags |= 1L;
			}
			// The cast above throws ClassCastException for a non-null object of another type,
			// while null is stored and makes later clicks do nothing.
			notifyPropertyChanged(5);
			requestRebind();
		}
		else if (1 == variableId) {
			this.activity = (BarcodeDetailActivity) variable;
			synchronized(this) {
				dirtyFlags |= 2L;
			}
			notifyPropertyChanged(1);
			requestRebind();
		}
		else {
			variableSet = false;
		}
		return variableSet;	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// With zero local fields nothing is observed, so no field change ever triggers a rebind.
		return false;
	}
}
