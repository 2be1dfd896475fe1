/*
 * Applies the stored theme in onCreate. That runs before any activity starts, so even the first
 * screen uses the stored night mode.
 */
package app.settings;

import android.app.Application;

import app.prefs.ThemePreferences;

/**
 * Base of the application: applies the theme saved in the settings when the app starts.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.applyNightMode(new ThemePreferences(this).getTheme());
    }
}
