/*
 * Listener for CameraMoveObserver with LatLng values that binds a map, the generation form
 * activity and that form's coordinates binding into one object.
 */
package app.ui;

import app.livedata.CameraMoveObserver;
import app.barcode.binding.CoordinatesFormBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Only stores the client, activity and coordinates binding given at construction. The fields are
 * final and never reassigned.
 */
public final class CameraMoveTarget implements CameraMoveObserver.Listener<LatLng> {
    public final GoogleMap client;
    public final GenerationFormActivity activity;
    public final CoordinatesFormBinding model;

    /**
     * The parameters map in order to client, activity and model.
     */
    public CameraMoveTarget(GoogleMap pickerMap, GenerationFormActivity formActivity, CoordinatesFormBinding coordinatesBinding) {
        this.client = pickerMap;
        this.activity = formActivity;
        this.model = coordinatesBinding;
    }
}
