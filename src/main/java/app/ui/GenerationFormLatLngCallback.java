/*
 * Kotlin two-argument function that receives a LatLng and a zoom Number. If the activity has a
 * MapPickerController, it moves that controller's camera to the point, then writes the coordinates
 * into the CoordinatesFormBinding fields. The fields are updated even when there is no map, so the
 * form always reflects the picked location.
 */
package app.ui;

import app.barcode.binding.CoordinatesFormBinding;
import app.barcode.convert.MapPickerController;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.google.android.gms.maps.model.LatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GenerationFormLatLngCallback extends Lambda implements Function2 {
    public final GenerationFormActivity activity;
    public final CoordinatesFormBinding model;

    @Override
    public Object invoke(Object arg1, Object arg2) {
        LatLng latLng = (LatLng) arg1;
        // Any Number is accepted as the zoom; for example, an Integer 15 becomes 15.0f.
        float zoom = ((Number) arg2).floatValue();
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        MapPickerController mapPicker = this.activity.getMapHolder();
        if (mapPicker != null) {
            mapPicker.moveCamera(latLng, zoom);
        }
        this.activity.setCoordinateFields(this.model, latLng);
        return Unit.INSTANCE;
    }

    public GenerationFormLatLngCallback(GenerationFormActivity generationFormActivity, CoordinatesFormBinding coordinatesFormBinding) {
        super(2);
        this.activity = generationFormActivity;
        this.model = coordinatesFormBinding;
    }
}
