/*
 * ToolbarActivity base with the same component scheme: it registers
 * GenerationFormActivityReadyListener when constructed and creates its ActivityComponentManager
 * once, on the first generatedComponent call. The ViewModel factory it returns wraps the default
 * one with Hilt's activity factory.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ManagedToolbarActivity extends ToolbarActivity implements GeneratedComponentManager {

  // Generated component holder for this activity, created lazily.
  public volatile ActivityComponentManager componentManager;

  // Lock used to ensure that componentManagers are only created by one thread at a time.
  public final Object lock = new Object();

  public boolean injected = false;

  public ManagedToolbarActivity() {
    super();
    addOnContextAvailableListener(new GenerationFormActivityReadyListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // The first null check skips the lock once the manager exists; the second, inside the lock,
    // keeps two racing threads from both creating one.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
