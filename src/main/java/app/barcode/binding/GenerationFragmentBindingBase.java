/*
 * Abstract data binding for the fragment_generation layout that carries a nullable
 * GenerationFragment variable; a concrete subclass supplies setFragment, and the static inflate
 * builds the binding through the default binding component.
 */
package app.barcode.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.GenerationFragment;
import com.gmail.ecogeo.qrcode.R;

public abstract class GenerationFragmentBindingBase extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    @Nullable
    public GenerationFragment fragment;

    public GenerationFragmentBindingBase(Object bindingComponent, View root,
            int localFieldCount) {
        super(  bindingComponent, root, localFieldCount);
    }

    /**
     * Subclasses decide how the fragment variable is stored and pushed into the layout.
     */
    public abstract void setFragment(@Nullable GenerationFragment fragment);

    public static GenerationFragmentBindingBase inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns whatever ViewDataBinding.inflateInternal builds for fragment_generation, passing
        // root and attachToRoot through unchanged.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_generation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
