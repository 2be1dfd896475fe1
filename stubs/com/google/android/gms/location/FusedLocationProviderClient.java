package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in: answers with the platform LocationManager's most recent last known location (null if none). */
public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) { this.context = context.getApplicationContext(); }

    /**
     * Completes at once with the newest last-known fix of any platform provider, not with Play
     * services' fused location.
     */
    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return Tasks.forResult(best);
    }
}
