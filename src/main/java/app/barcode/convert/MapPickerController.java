/*
 * Keeps one marker and the chosen point on a GoogleMap for picking a location. Construction turns
 * on the zoom buttons and registers a MapClickListener, so each tap goes through moveCamera at
 * zoom 15 before the afterMapClicked callback runs. Callers can also call moveCamera directly to
 * preselect a point.
 */
package app.barcode.convert;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Controller class for the Map viewer.
 */
public final class MapPickerController {
    public final GoogleMap map;

    /**
     * Null until the first placeMarker call; after that, the same marker object is moved to every
     * new position.
     */
    public Marker marker;

    /**
     * Holds the last point passed to moveCamera, whether it came from a tap or a direct call, and
     * is null before any such call.
     */
    public LatLng selectedLatLng;

    /**
     * Every RemoteException from the map is rethrown unchecked (RuntimeRemoteException), so
     * construction either fully succeeds or throws.
     */
    public MapPickerController(GoogleMap map, Function1<? super LatLng, Unit> afterMapClicked) {
        this.map = map;
        UiSettings uiSettings;
        uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        MapClickListener clickListener = new MapClickListener(this, afterMapClicked);
        map.setOnMapClickListener(clickListener);
    }

    public final void moveCamera(LatLng latLng, float zoom) {
        this.selectedLatLng = latLng;
        placeMarker(latLng);
        Objects.requireNonNull(latLng, "latLng must not be null");
        CameraUpdate cameraUpdate;
        // newLatLngZoom centres on latLng at the given zoom, for example 15.0f for a tap, and
        // map.moveCamera jumps there without animation.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        Objects.requireNonNull(cameraUpdate, "null reference");
        this.map.moveCamera(cameraUpdate);
    }

    public final void placeMarker(LatLng latLng) {
        Marker currentMarker = this.marker;
        if (currentMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            Marker newMarker;
            Objects.requireNonNull(markerOptions, "MarkerOptions must not be null.");
            newMarker = this.map.addMarker(markerOptions);
            this.marker = newMarker;
            return;
        }
        currentMarker.setPosition(latLng);
    }
}
