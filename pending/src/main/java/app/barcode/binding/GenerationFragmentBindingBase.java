package app.barcode.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.GenerationFragment;

public abstract class GenerationFragmentBindingBase extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    @Nullable
    public GenerationFragment fragment;

    public GenerationFragmentBindingBase(Object bindingComponent, View root,
            int localFieldCount) {
        super(  bindingComponent, root, localFieldCount);
    }

    /**
     * Subclasses decide how fragment is stored and rebound. The field stays null until set, so
     * readers must check it.
     */
    public abstract void setFragment(@Nullable GenerationFragment fragment);
}
