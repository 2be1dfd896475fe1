package com.google.android.gms.maps;

/** Stand-in: remembers the zoom controls flag. */
public final class UiSettings {
    private boolean zoomControlsEnabled;

    /**
     * Shows no buttons, unlike the real setting.
     */
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
}
