package app.ui;

import com.gmail.ecogeo.qrcode.MainActivity;

/**
 * Keeps the MainActivity it was created for as its target.
 */
public final class MainTabNavigator implements g.c.a.c.c0.d_2.b {
    public final MainActivity activity;

    public MainTabNavigator(final MainActivity activity) {
        this.activity = activity;
    }
}
