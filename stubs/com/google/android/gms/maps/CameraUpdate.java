package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in: a target and/or zoom to move the camera to (null keeps the current one). */
public final class CameraUpdate {
    /**
     * These fields are public here; the real CameraUpdate exposes neither target nor zoom.
     */
    public final LatLng target;
    public final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
