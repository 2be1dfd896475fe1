package app.ui;

import androidx.preference.Preference;

public final class PreferenceChangeListenerHolder implements Preference.d_2 {
    /**
     * Stateless, so one shared instance serves every registration.
     */
    public static final PreferenceChangeListenerHolder INSTANCE = new PreferenceChangeListenerHolder();
}
