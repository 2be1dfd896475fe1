/*
 * Reads the chosen theme from the MyPrefs file, whose key is a string resource, falling back to
 * LIGHT when nothing is stored.
 */
package app.prefs;

import android.content.Context;

import com.gmail.ecogeo.qrcode.R;

public class ThemePreferences extends PreferenceStore {

    public ThemePreferences(Context context) {
        super(context, "MyPrefs");
    }

    /**
     * SharedPreferences 에 사용자가 선택한 테마를 가져온다.
     */
    public Theme getTheme() {
        // valueOf throws IllegalArgumentException if the stored text is not exactly a constant's
        // name.
        return Theme.valueOf(getString(getStringById(R.string.eco_pref_key_preferred_theme), Theme.LIGHT.name()));
    }

}
