/*
 * Contract the activity component fulfils to inject fields into the main screen.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.MainActivity;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
