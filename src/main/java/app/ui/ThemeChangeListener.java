/*
 * Preference listener that switches the app's night mode as soon as the theme setting changes.
 */
package app.ui;

import androidx.preference.Preference;

import app.prefs.Theme;
import app.settings.AppUtils;

public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    /**
     * Stateless, so one shared instance serves every registration.
     */
    public static final ThemeChangeListener INSTANCE = new ThemeChangeListener();

    /**
     * Applies the chosen theme at once; the value is a Theme name. Returning true stores it.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // valueOf throws IllegalArgumentException when the string names no Theme constant, and the
        // cast fails for a non-String value.
        AppUtils.applyNightMode(Theme.valueOf((String) newValue));
        return true;
    }
}
