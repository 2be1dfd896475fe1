/*
 * Reads two settings from the preferences that ThemePreferences provides: the last map zoom level,
 * stored as text and parsed to a float, and the QR code error correction level name.
 */
package app.barcode.convert;

import android.content.Context;

import app.prefs.ThemePreferences;

import com.gmail.ecogeo.qrcode.R;

/**
 * Preferences for the map zoom level and QR code settings.
 */
public final class AppPreferences extends ThemePreferences {

    /**
     * Missing or non-numeric text falls back to defaultZoomLevel, so "12.5" gives 12.5f, while
     * "abc" or no entry gives the default.
     */
    public final float getLastZoomLevel(float defaultZoomLevel) {
        String key = getStringById(R.string.pref_key_last_googlemap_zoomlevel);
        Float zoomLevel = null;
        String value = prefs.getString(key, null);
        if (value != null) {
            try {
                if (kotlin.text.StringsKt.toFloatOrNull(value) != null) {
                    zoomLevel = Float.parseFloat(value);
                }
            } catch (NumberFormatException e) {
                // not a number; the default is used
            }
        }
        if (zoomLevel == null) {
            zoomLevel = defaultZoomLevel;
        }
        return zoomLevel;
    }

    public final String getErrorCorrectionLevel() {
        String key = getStringById(R.string.pref_key_qrcode_error_correction_level);
        // When nothing is stored, the default is "L", the name of ZXing's lowest error correction
        // level.
        String defValue = com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.L.name();
        return prefs.getString(key, defValue);
    }

    public AppPreferences(Context context) {
        super(context);
    }

}
