/*
 * Base for the image-crop screen that owns its own dependency component. The component manager is
 * created on first request, and injection is triggered as soon as the activity has a context.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ScanImageCropComponentActivity extends ToolbarActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile together with componentLock lets generatedComponent create the manager at most
     * once, even across threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by ScanImageCropInjector so that injection runs only once for this activity.
     */
    public boolean injected = false;

    public ScanImageCropComponentActivity() {
        // Registered in the constructor so the listener is in place before onCreate makes the
        // context available.
        addOnContextAvailableListener(new ScanImageCropInjector(ScanImageCropComponentActivity.this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models created for this activity can receive injected
        // dependencies.
        return
        DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check, made inside the lock, stops two threads that both saw
                // null from each creating a manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
