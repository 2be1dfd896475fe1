/*
 * Holds the typed handle to the crop image view of the image-scan crop layout. inflate builds this
 * binding for that layout with no parent and the default binding component.
 */
package app.barcode.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;

import com.isseiaoki.simplecropview.CropImageView;

public abstract class CropBinding extends ViewDataBinding {
	public final CropImageView cropImageView;
	public static final int guideTextId;
	static {
		guideTextId = 0;
	}

	public CropBinding(Object _bindingComponent, View _root, int _localFieldCount, CropImageView cropImageView, TextView txtGuide) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cropImageView = cropImageView;
	}

	public static CropBinding inflate(LayoutInflater inflater) {
		// With a null parent and attachToParent false, the returned root is detached, so the
		// caller places it in a window or parent.
		return ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_scan_crop, null, false, DataBindingUtil.getDefaultComponent());
	}
}
