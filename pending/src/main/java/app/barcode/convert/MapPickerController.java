package app.barcode.convert;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import k.r;
import k.x.c.l_2;

/**
 * Controller class for the Map viewer.
 */
public final class MapPickerController {
    public final g.c.a.b.h.a map;

    public g.c.a.b.h.h.b marker;

    public LatLng selectedLatLng;

    /**
     * Every RemoteException from the map is rethrown unchecked, so construction either fully
     * succeeds or throws.
     */
    public MapPickerController(g.c.a.b.h.a map, l_2<? super LatLng, r> afterMapClicked) {
        this.map = map;
        g.c.a.b.h.f_2 uiSettings;
        try {
            // map.b is created once and then reused by later callers.
            if (map.b == null) {
                map.b = new g.c.a.b.h.f_2(map.a.A());
            }
            uiSettings = map.b;
        } catch (RemoteException e) {
            throw new g.c.a.b.h.h.d_2(e);
        }
        try {
            uiSettings.a.v0(true);
        } catch (RemoteException e) {
            throw new g.c.a.b.h.h.d_2(e);
        }
        // Each map click goes through MapClickListener, which calls moveCamera and then
        // afterMapClicked.
        MapClickListener clickListener = new MapClickListener(this, afterMapClicked);
        try {
            map.a.k0(new g.c.a.b.h.m_2(clickListener));
        } catch (RemoteException e) {
            throw new g.c.a.b.h.h.d_2(e);
        }
    }

    /**
     * The selection and marker update before the camera moves. If the camera update fails, both
     * already point at the new place.
     */
    public final void moveCamera(LatLng latLng, float zoom) {
        this.selectedLatLng = latLng;
        placeMarker(latLng);
        g.b.a.a.l_2.m(latLng, "latLng must not be null");
        g.c.a.b.d.b cameraUpdate;
        try {
            // Throws if the camera update factory was never initialized.
            g.c.a.b.h.g.a cameraUpdateFactory = g.b.a.a.l_2.h;
            g.b.a.a.l_2.m(cameraUpdateFactory, "CameraUpdateFactory is not initialized");
            cameraUpdate = cameraUpdateFactory.i0(latLng, zoom);
            Objects.requireNonNull(cameraUpdate, "null reference");
        } catch (RemoteException e) {
            throw new g.c.a.b.h.h.d_2(e);
        }
        try {
            this.map.a.R(cameraUpdate);
        } catch (RemoteException e) {
            throw new g.c.a.b.h.h.d_2(e);
        }
    }

    public final void placeMarker(LatLng latLng) {
        g.c.a.b.h.h.b currentMarker = this.marker;
        // The marker is created on the first call and moved afterwards, so this controller keeps
        // one marker. If creation yields no delegate, marker stays null and the next call tries
        // again.
        if (currentMarker == null) {
            g.c.a.b.h.h.c_2 markerOptions = new g.c.a.b.h.h.c_2();
            markerOptions.c = latLng;
            g.c.a.b.h.h.b newMarker;
            try {
                g.b.a.a.l_2.m(markerOptions, "MarkerOptions must not be null.");
                g.c.a.b.f.e.i_2 markerDelegate = this.map.a.w0(markerOptions);
                newMarker = markerDelegate != null ? new g.c.a.b.h.h.b(markerDelegate) : null;
            } catch (RemoteException e) {
                throw new g.c.a.b.h.h.d_2(e);
            }
            this.marker = newMarker;
            return;
        }
        try {
            currentMarker.a.p0(latLng);
        } catch (RemoteException e) {
            throw new g.c.a.b.h.h.d_2(e);
        }
    }
}
