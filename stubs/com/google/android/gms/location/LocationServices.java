package com.google.android.gms.location;

import android.content.Context;

/** Stand-in: the fused location client over the platform LocationManager. */
public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
