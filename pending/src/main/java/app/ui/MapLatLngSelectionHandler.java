package app.ui;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.google.android.gms.maps.model.LatLng;
import app.barcode.binding.CoordinatesFormBinding;
import k.r;
import k.x.c.l_2;
import k.x.d.k_2;
import k.x.d.m_2;

/**
 * Passes each coordinate picked on the map into the form's coordinate fields.
 */
public final class MapLatLngSelectionHandler extends m_2 implements l_2 {
    public final GenerationFormActivity  activity;
    public final CoordinatesFormBinding  binding;

    @Override
    public Object invoke(Object _latLng) {
        final LatLng latLng = (LatLng) _latLng;
        k_2.e(latLng, "latLng");
        GenerationFormActivity activity = this.activity;
        CoordinatesFormBinding binding = this.binding;
        // The binding captured at creation is the one that receives the picked coordinate.
        activity.setCoordinateFields(binding, latLng);
        return r.a;
    }

    public MapLatLngSelectionHandler(GenerationFormActivity activity,
                                     CoordinatesFormBinding binding) {
        super(1);
        this.activity = activity;
        this.binding = binding;
    }
}
