/*
 * Forwards a tap on a GoogleMap to its MapPickerController, which centres the camera at zoom 15
 * and places the marker there, then passes the tapped LatLng to the callback.
 */
package app.barcode.convert;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.functions.Function1;

public final class MapClickListener implements GoogleMap.OnMapClickListener {
    public final MapPickerController owner;
    public final Function1 callback;

    public MapClickListener(MapPickerController mapPickerController, Function1 callback) {
        this.owner = mapPickerController;
        this.callback = callback;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        this.owner.moveCamera(latLng, 15.0f);
        this.callback.invoke(latLng);
    }
}
