/*
 * Base activity that attaches a Dagger Hilt activity component to a toolbar activity. The
 * constructor registers a BarcodeImageViewActivityReadyListener. On the first context-available
 * event, that listener asks generatedComponent() for the component and injects the
 * BarcodeImageViewActivity subclass. The injected flag keeps this to a single injection.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BarcodeImageViewActivityBase extends ToolbarActivity implements GeneratedComponentManager {
    /**
     * volatile, so a thread that sees a non-null value outside the lock also sees a fully
     * constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    /**
     * Read and set by BarcodeImageViewActivityReadyListener so that a repeated context-available
     * event does not inject again.
     */
    public boolean injected;

    public BarcodeImageViewActivityBase() {
        this.lock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new BarcodeImageViewActivityReadyListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's DefaultViewModelFactories and returns the factory
        // it builds, which is used when a view model is requested without an explicit factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
