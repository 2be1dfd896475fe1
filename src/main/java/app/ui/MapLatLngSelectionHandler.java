/*
 * Callback that takes a point chosen on the map and writes it into the form's coordinate fields.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.google.android.gms.maps.model.LatLng;
import app.barcode.binding.CoordinatesFormBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MapLatLngSelectionHandler extends Lambda implements Function1 {
    public final GenerationFormActivity  activity;
    public final CoordinatesFormBinding  binding;

    @Override
    public Object invoke(Object _latLng) {
        // A non-LatLng argument raises ClassCastException, and a null one fails the null check
        // below.
        final LatLng latLng = (LatLng) _latLng;
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        GenerationFormActivity activity = this.activity;
        CoordinatesFormBinding binding = this.binding;
        // Formatting and writing the fields is left to the activity, so this handler keeps no
        // state beyond the two references given at construction.
        activity.setCoordinateFields(binding, latLng);
        return Unit.INSTANCE;
    }

    public MapLatLngSelectionHandler(GenerationFormActivity activity,
                                     CoordinatesFormBinding binding) {
        super(1);
        this.activity = activity;
        this.binding = binding;
    }
}
