/*
 * Binds the scan screen: it wires four buttons to click handlers, shows the flashlight button
 * according to whether the device reports a camera flash, and tints that button from the view
 * model's flashlightOn LiveData. The fragment and view-model setters record dirty bits and request
 * a rebind. executeBindings takes the bits under the binding's lock and updates only the views
 * whose inputs changed. Clicks pass through ClickForwarder instances that call onItemClick with a
 * source id. onItemClick reads the current fragment or view model at click time, so a click made
 * before either is set does nothing.
 */
package app.barcode.binding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.ScanFragment;
import com.gmail.ecogeo.qrcode.support.VerticalEnabledSeekBar;
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.ui.ImagePickResultListener;
import app.settings.AppUtils;
import app.launcher.ResultLauncher;

public class ScanLayoutBinding extends AbstractScanBinding implements ClickForwarder.ClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the scanner view (slot 5) and the zoom seek bar (slot 6) are found by id. Slots 0
        // to 4 are the root and the four buttons, located by binding tags.
        sViewsWithIds.put(R.id.zxing_barcode_scanner, 5);
        sViewsWithIds.put(R.id.seekbar_zoom, 6);
    }
    @NonNull
    public final RelativeLayout rootLayout;
    @Nullable
    public final View.OnClickListener zoomResetListener;
    @Nullable
    public final View.OnClickListener zoomMaxListener;
    @Nullable
    public final View.OnClickListener pickImageListener;
    @Nullable
    public final View.OnClickListener flashToggleListener;
    /**
     * Bit 0x1 marks a flashlight LiveData change, 0x2 a new fragment, 0x4 a new view model and 0x8
     * a full rebind. The initial -1 is replaced in the constructor.
     */
    public long mDirtyFlags = -1L;

    public ScanLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ScanLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot that executeBindings fills
        // with the flashlight LiveData under id 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (VerticalEnabledSeekBar) bindings[6]
                , (DecoratedBarcodeView) bindings[5]);
        this.scanImageButton.setTag(null);
        this.flashlightButton.setTag(null);
        this.zoomInButton.setTag(null);
        this.zoomOutButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil return this instance from the
        // root view.
        root.setTag(R.id.dataBinding, this);
        // Listeners
        this.zoomResetListener = new ClickForwarder(this, 3);
        // Like the reset listener above, each forwarder carries the source id that onItemClick
        // switches on: 3 resets zoom, 4 sets maximum zoom, 1 picks an image and 2 toggles the
        // flashlight.
        this.zoomMaxListener = new ClickForwarder(this, 4);
        this.pickImageListener = new ClickForwarder(this, 1);
        this.flashToggleListener = new ClickForwarder(this, 2);
        synchronized(this) {
            // With only the full-rebind bit set, the first executeBindings matches every mask, so
            // it attaches the listeners, sets the flash visibility and applies the tint.
            mDirtyFlags = 0x8L;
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the flashlightOn LiveData registered in executeBindings. Returning true
        // tells the base class that a rebind is needed; any other id is ignored.
        switch(localFieldId) {
            case 0:
                return onChangeViewModelFlashlightOn((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFlashlightOn(LiveData<Boolean> object, int fieldId) {
        // When fieldId is 0, setting bit 0x1 re-runs only the tint step, whose mask 0xd includes
        // that bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 carries the fragment and id 7 the view model. Any other id returns false, so the
        // caller knows the variable was not taken.
        if (3 == variableId) {
            setFragment((ScanFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable ScanFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The fragment bit 0x2 only falls under mask 0xa, so a new fragment re-evaluates flash
            // visibility but not the tint.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ScanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The view-model bit 0x4 falls under mask 0xd. A new view model therefore re-registers
            // the flashlight LiveData and recomputes the tint.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.fragment.app.Fragment fragment = this.mFragment;
        ScanViewModel viewModel = this.mViewModel;
        int flashlightColor = 0;
        boolean hasCameraFlash = false;
        // Mask 0xa means a new fragment or a full rebind. The flash-feature query needs the
        // fragment's context. With no fragment, hasCameraFlash stays false, and that false is
        // still passed to the visibility step below.
        if ((dirtyFlags & 0xaL) != 0 && fragment != null) {
            hasCameraFlash = fragment.requireContext().getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH);
        }
        // Mask 0xd means a LiveData change, a new view model or a full rebind. For example, a
        // flashlight toggle that sets only 0x1 gives 0x1 & 0xd = 0x1, so only the tint is
        // recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
            Boolean flashlightOnValue = null;
            boolean flashlightOn = false;
            LiveData<Boolean> flashlightOnData = null;
            if (viewModel != null) {
                flashlightOnData = viewModel.flashlightOn;
            }
            // Registering under local id 0 replaces any earlier observation. If the view model is
            // swapped or cleared, its old LiveData no longer reaches onFieldChange.
            updateLiveDataRegistration(0, flashlightOnData);
            if (flashlightOnData != null) {
                flashlightOnValue = flashlightOnData.getValue();
            }
            // When there is no view model, no LiveData or no value yet, the flashlight counts as
            // off and gets the off colour.
            if (flashlightOnValue != null) {
                flashlightOn = flashlightOnValue.booleanValue();
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(flashlightOn) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            flashlightColor = ViewDataBinding.getColorFromResource(this.flashlightButton, flashlightOn ? R.color.theme_flashlight_on : R.color.flashlight_off);
        }

        // The forwarders are final and never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.scanImageButton.setOnClickListener(this.pickImageListener);
            this.flashlightButton.setOnClickListener(this.flashToggleListener);
            this.zoomInButton.setOnClickListener(this.zoomMaxListener);
            this.zoomOutButton.setOnClickListener(this.zoomResetListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.flashlightButton.setVisibility(AppUtils.toVisibility(hasCameraFlash));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            AppUtils.setDrawablesTint(this.flashlightButton, flashlightColor);
        }
    }

    @Override
    public final void onItemClick(int sourceId, @Nullable View callbackView) {
        ScanFragment fragment;
        ScanViewModel viewModel;
        switch (sourceId) {
            case 1: // pick image
                fragment = this.mFragment;
                if (fragment != null) {
                    ResultLauncher launcher = fragment.imagePickerLauncher;
                    // Opens a content picker limited to image MIME types. The result is handed to
                    // an ImagePickResultListener built for this fragment.
                    Intent imagePickerIntent = new Intent("android.intent.action.GET_CONTENT");
                    imagePickerIntent.setType("image/*");
                    launcher.launch(imagePickerIntent, new ImagePickResultListener(fragment));
                }
                break;
            case 2: // toggle flash
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.toggleFlashlight();
                }
                break;
            case 3: // zoom reset
                fragment = this.mFragment;
                if (fragment != null) {
                    // Zoom reset moves the seek progress to 0. The zoom-max branch below reads its
                    // target value from the camera_zoom_seekbar_progress_max integer resource.
                    fragment.setSeekProgress(0);
                }
                break;
            case 4: // zoom max
                fragment = this.mFragment;
                if (fragment != null) {
                    int zoomMaxProgress = this.zoomInButton.getResources().getInteger(R.integer.camera_zoom_seekbar_progress_max);
                    fragment.setSeekProgress(zoomMaxProgress);
                }
                break;
        }
    }
}
