/*
 * Base application that builds the app-wide dependency component on demand and injects itself with
 * it before the rest of its startup runs.
 */
package app.ui;

import app.settings.BaseApplication;
import com.gmail.ecogeo.qrcode.MyApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableApplication extends BaseApplication implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    // The supplier runs when the manager first needs a component; later calls to
                    // generatedComponent return that same component.
                    return new AppComponent(new ApplicationContextModule(InjectableApplication.this), null);
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((ApplicationInjector) componentManager.generatedComponent())
                .injectApplication((MyApplication) this);

        // Injection happens before super.onCreate, so injected fields are set when
        // BaseApplication's startup runs. The cast requires the concrete application class to be
        // MyApplication.
        super.onCreate();
    }
}
