/*
 * Runs MainActivity's field injection the first time its context becomes available. The injected
 * flag on the ManagedActivity is set before injecting, so later callbacks do nothing, and the cast
 * to MainActivity fails for any other ManagedActivity subclass.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.gmail.ecogeo.qrcode.MainActivity;

public class MainActivityContextListener implements OnContextAvailableListener {
    public final ManagedActivity activity;

    public MainActivityContextListener(final ManagedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        ManagedActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((MainActivityInjector) activity.generatedComponent())
                    .injectMainActivity((MainActivity) activity);
        }
    }
}
