package com.google.android.gms.maps;

import android.content.Context;

/** Stand-in: nothing to load without Play services; reports success (0). */
public final class MapsInitializer {
    private MapsInitializer() {}

    /**
     * The real call can also return an error code.
     */
    public static synchronized int initialize(Context context) { return 0; }
}
