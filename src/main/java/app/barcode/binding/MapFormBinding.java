/*
 * Data-binding holder for the map coordinates form: it casts the views found in the layout into
 * the coordinates base class, keeps the outer layout, and on its first binding applies the
 * warn_mandatory string resource to the latitude and longitude inputs. A single dirty bit, 0x1,
 * drives that binding; the constructor and invalidateAll set it, and executeBindings clears it
 * under the lock.
 */
package app.barcode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.text.StringUtils;
import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;

public class MapFormBinding extends CoordinatesFormBinding {
    /**
     * The map container is mapped to slot 3; mapBindings fills four slots, 0 layout, 1 latitude, 2
     * longitude, 3 map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();


    // views
    @NonNull
    public final LinearLayout layout;


    public long mDirtyFlags = -1L;

    static {

        viewIdMap.put(R.id.fragment_map, 3);
    }


    public MapFormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // the views are looked up once and handed in as an array
    private MapFormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Slot order must match the base constructor's parameters: map container, latitude,
        // longitude.
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[3]
                , (TextInputEditText) bindings[1]
                , (TextInputEditText) bindings[2]
        );

        this.inputLatitude.setTag(null);
        this.inputLongitude.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared together so an invalidateAll during binding sets the bit
        // again and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            StringUtils.applyResourceText(this.inputLatitude, R.string.warn_mandatory, this.inputLatitude, true, true);

            StringUtils.applyResourceText(this.inputLongitude, R.string.warn_mandatory, this.inputLongitude, true, true);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are bound, so field changes never mark anything dirty.
        return false;
    }
}
