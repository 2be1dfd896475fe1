/*
 * Binds the landscape scan screen. It attaches four click forwarders to the image-pick, flashlight
 * and two zoom buttons, shows the flashlight button according to whether the device reports a
 * camera flash, and tints it from the view model's flashlightOn LiveData. The fragment and view
 * model setters store the value, set their dirty bit and request a rebind, while onFieldChange
 * marks a flashlightOn change. executeBindings takes and clears the bits under the lock and runs
 * each part only for the masks that concern it. Clicks come back through onItemClick, keyed by the
 * number each forwarder was built with.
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

/**
 * Same dirty bits as ScanLayoutBinding: 0x1 flashlightOn changed, 0x2 fragment, 0x4 view model,
 * 0x8 full rebind.
 */
public class ScanLayoutLandBinding extends AbstractScanBinding implements ClickForwarder.ClickCallback {

    /**
     * Consulted by mapBindings to find these two views by id. It is shared by all instances and
     * filled once when the class loads.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 5 and 6 must match the casts to DecoratedBarcodeView and VerticalEnabledSeekBar
        // below.
        sViewsWithIds.put(R.id.zxing_barcode_scanner, 5);
        sViewsWithIds.put(R.id.seekbar_zoom, 6);
    }
    @NonNull
    public final RelativeLayout rootLayout;
    @Nullable
    public final View.OnClickListener zoomMaxListener;
    @Nullable
    public final View.OnClickListener zoomResetListener;
    @Nullable
    public final View.OnClickListener pickImageListener;
    @Nullable
    public final View.OnClickListener flashToggleListener;
    /**
     * Guarded by this object's lock. The setters, onFieldChange and invalidateAll set bits here,
     * and only executeBindings clears them; the -1 start value is replaced in the constructor.
     */
    public long mDirtyFlags = -1L;

    public ScanLayoutLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings allocates 7 slots, indices 0 to 6, which the private constructor casts by
        // position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ScanLayoutLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In this layout the views sit at different indices than in ScanLayoutBinding (2, 1, 3,
        // 4). Keep the casts in step with this layout.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (VerticalEnabledSeekBar) bindings[6]
                , (DecoratedBarcodeView) bindings[5]);
        // The 1 passed to super is the single local field slot, 0, which executeBindings uses for
        // the flashlightOn LiveData.
        this.scanImageButton.setTag(null);
        this.flashlightButton.setTag(null);
        this.zoomInButton.setTag(null);
        this.zoomOutButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Listeners
        this.zoomMaxListener = new ClickForwarder(this, 3);
        // Each forwarder's number, 3 above and 4, 2 and 1 here, is the sourceId that onItemClick
        // switches on: zoom max, zoom reset, pick image and flash toggle.
        this.zoomResetListener = new ClickForwarder(this, 4);
        this.pickImageListener = new ClickForwarder(this, 2);
        this.flashToggleListener = new ClickForwarder(this, 1);
        synchronized(this) {
            // With only 0x8 set, masks 0xa and 0xd both fire, so the first pass covers everything.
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
            // Assigning 0x8 instead of OR-ing loses nothing, since 0x8 alone passes masks 0xa and
            // 0xd and the listener check.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the flashlightOn LiveData, is registered.
        if(localFieldId != 0) {
            return false;
        }
        LiveData<Boolean> localVarObject = (LiveData<Boolean>) object;
        // Only a whole-value change (fieldId 0) marks 0x1 dirty.
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // A new flashlightOn value sets 0x1, which passes only mask 0xd, so the next pass
            // redoes the tint without touching visibility or listeners.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is fragment and 7 is viewModel. Any other id returns false.
        if (3 == variableId) {
            // Each cast throws ClassCastException when the id matches but the object is of another
            // type.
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
            // Triggers only the flash-feature check and the visibility update.
            mDirtyFlags |= 0x2L;
        }
        // Property observers are notified first, then the rebind request queues a pass that sees
        // the 0x2 bit.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ScanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Triggers LiveData re-registration and the tint update.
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
            // Copy and clear under the lock, so bits set during binding wait for the next pass.
            mDirtyFlags = 0;
        }
        androidx.fragment.app.Fragment fragment = this.mFragment;
        int flashlightColor = 0;
        boolean hasCameraFlash = false;
        boolean flashlightOn = false;
        ScanViewModel viewModel = this.mViewModel;
        LiveData<Boolean> flashlightOnData = null;
        Boolean flashlightOnValue = null;
        // Mask 0xa: fragment changed or full rebind. With no fragment, hasCameraFlash stays false.
        if ((dirtyFlags & 0xaL) != 0 && fragment != null) {
            // requireContext throws when the fragment has no context, so a pass under mask 0xa
            // needs an attached fragment.
            hasCameraFlash = fragment.requireContext().getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH);
        }
        // With only a new view model, the flags are 0x4: 0x4 & 0xd is 0x4, so this block runs,
        // while 0x4 & 0xa is 0, so visibility keeps its last value.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                flashlightOnData = viewModel.flashlightOn;
            }
            // Passing null unhooks the old view model's LiveData.
            updateLiveDataRegistration(0, flashlightOnData);
            if (flashlightOnData != null) {
                flashlightOnValue = flashlightOnData.getValue();
            }
            // No value yet counts as off.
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
            // With no view model, flashlightOnData stays null, flashlightOn stays false, and
            // flashlight_off is the color resolved through the button's resources.
            flashlightColor = ViewDataBinding.getColorFromResource(this.flashlightButton, (flashlightOn) ? (R.color.theme_flashlight_on) : (R.color.flashlight_off));
        }

        // Listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.scanImageButton.setOnClickListener(this.pickImageListener);
            this.flashlightButton.setOnClickListener(this.flashToggleListener);
            this.zoomInButton.setOnClickListener(this.zoomMaxListener);
            this.zoomOutButton.setOnClickListener(this.zoomResetListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // hasCameraFlash is false unless the 0xa block above found a fragment, so with no
            // fragment the button gets the visibility for false.
            this.flashlightButton.setVisibility(AppUtils.toVisibility(hasCameraFlash));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // flashlightColor is set only inside the 0xd block above, so applying it under the
            // same mask never uses the initial 0.
            AppUtils.setDrawablesTint(this.flashlightButton, flashlightColor);
        }
    }


    /**
     * Each case reads its field when clicked. A null fragment or view model turns the click into a
     * no-op.
     */
    @Override
    public final void onItemClick(int sourceId, @Nullable View callbackView) {
        ScanFragment fragment;
        ScanViewModel viewModel;
        // Source ids outside 1 to 4 match no case and do nothing.
        switch (sourceId) {
            case 1: // toggle flash
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    // The button is not retinted here; that waits until onFieldChange sees the
                    // flashlightOn value change.
                    viewModel.toggleFlashlight();
                }
                break;
            case 2: // pick image
                fragment = this.mFragment;
                if (fragment != null) {
                    ResultLauncher launcher = fragment.imagePickerLauncher;
                    // Opens the system picker for any image type. The result is handled by an
                    // ImagePickResultListener for this fragment.
                    Intent imagePickerIntent = new Intent("android.intent.action.GET_CONTENT");
                    imagePickerIntent.setType("image/*");
                    launcher.launch(imagePickerIntent, new ImagePickResultListener(fragment));
                }
                break;
            case 3: // zoom max
                fragment = this.mFragment;
                if (fragment != null) {
                    // The maximum comes from the integer resource each click.
                    fragment.setSeekProgress(this.zoomInButton.getResources().getInteger(R.integer.camera_zoom_seekbar_progress_max));
                }
                break;
            case 4: // zoom reset
                fragment = this.mFragment;
                if (fragment != null) {
                    // Reset goes straight to progress 0.
                    fragment.setSeekProgress(0);
                }
                break;
        }
    }
}
