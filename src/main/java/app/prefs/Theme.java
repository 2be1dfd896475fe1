/*
 * Selectable app themes, each with a label string resource; the constant's name is the value kept
 * in preferences.
 */
package app.prefs;

import com.gmail.ecogeo.qrcode.R;

public enum Theme {

    LIGHT("밝은 테마", R.string.eco_theme_light),
    DARK("어두운 테마", R.string.eco_theme_dark);

    @Deprecated
    public String description;
    public int    labelRes;

    Theme(String description, int lableRes) {
        this.description = description;
        this.labelRes    = lableRes;
    }

}
