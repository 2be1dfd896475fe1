/*
 * Injects GenerationFormActivity on the first context-available event, guarded by the activity's
 * injected flag. Both the component and the held ManagedToolbarActivity are cast, so the activity
 * must be a GenerationFormActivity or ClassCastException is thrown.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

public class GenerationFormActivityReadyListener implements OnContextAvailableListener {
    public final ManagedToolbarActivity activity;

    public GenerationFormActivityReadyListener(ManagedToolbarActivity managedToolbarActivity) {
        this.activity = managedToolbarActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        ManagedToolbarActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((GenerationFormInjector) activity.generatedComponent()).inject((GenerationFormActivity) activity);
        }
    }
}
