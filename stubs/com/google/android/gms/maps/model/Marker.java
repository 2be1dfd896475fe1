package com.google.android.gms.maps.model;

/** Stand-in map marker: keeps its position. */
public final class Marker {
    private LatLng position;

    public Marker(LatLng position) { this.position = position; }

    /**
     * Only stores the position here, unlike Google Maps, where setPosition also moves the marker
     * shown on the map.
     */
    public void setPosition(LatLng position) { this.position = position; }

    public LatLng getPosition() { return position; }
}
