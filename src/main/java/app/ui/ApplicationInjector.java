/*
 * Contract the application component fulfils to inject fields into the application object.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.MyApplication;

public interface ApplicationInjector {
    void injectApplication(MyApplication application);
}
