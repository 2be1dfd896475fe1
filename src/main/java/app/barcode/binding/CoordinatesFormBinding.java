/*
 * Abstract data-binding holder for a form with latitude and longitude text inputs. A subclass
 * finds the views in its inflated layout and passes them up. The root, binding component and local
 * field count go on to ViewDataBinding, while the two inputs are kept as final fields.
 */
package app.barcode.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.textfield.TextInputEditText;

public abstract class CoordinatesFormBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText inputLatitude;

    @NonNull
    public final TextInputEditText inputLongitude;

    public CoordinatesFormBinding(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount
            , final FragmentContainerView fragmentMap
            , final TextInputEditText inputLatitude
            , final TextInputEditText inputLongitude
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputLatitude = inputLatitude;
        this.inputLongitude = inputLongitude;
    }
}
