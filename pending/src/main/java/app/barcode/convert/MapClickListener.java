package app.barcode.convert;

import com.google.android.gms.maps.model.LatLng;

import k.x.c.l_2;

public final class MapClickListener implements g.c.a.b.h.a.a_2 {
    public final MapPickerController owner;
    public final l_2 callback;

    public MapClickListener(MapPickerController mapPickerController, l_2 callback) {
        this.owner = mapPickerController;
        this.callback = callback;
    }

    /**
     * The camera and marker move at zoom 15 before the callback runs, so the callback sees
     * selectedLatLng already updated.
     */
    public final void a(LatLng latLng) {
        this.owner.moveCamera(latLng, 15.0f);
        this.callback.invoke(latLng);
    }
}
