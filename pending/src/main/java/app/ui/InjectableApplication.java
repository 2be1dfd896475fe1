package app.ui;

import app.settings.BaseApplication;
import com.gmail.ecogeo.qrcode.MyApplication;

/**
 * Application whose dependencies come from its own component manager, created once with the
 * instance.
 */
public abstract class InjectableApplication extends BaseApplication implements h.a.b.b {
    public final h.a.a.c.c.d_2 componentManager =
            new h.a.a.c.c.d_2(new h.a.a.c.c.e_2() {});

    @Override
    public final Object e() {
        return componentManager.e();
    }

    /**
     * Injection runs before super.onCreate() so that injected fields are already set when the base
     * class starts.
     */
    @Override
    public void onCreate() {
        ((ApplicationInjector) componentManager.e())
                .injectApplication((MyApplication) this);

        super.onCreate();
    }
}
