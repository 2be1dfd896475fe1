/*
 * Base activity that registers MainActivityContextListener at construction, so injection runs once
 * the context is available, and that lazily creates one ActivityComponentManager under a lock for
 * generatedComponent. Its default ViewModel factory is wrapped by Hilt's activity factory.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ManagedActivity extends AppCompatActivity implements GeneratedComponentManager {

  public volatile ActivityComponentManager componentManager;
  public final Object lock = new Object();

  /**
   * Checked and set by MainActivityContextListener so injection runs once per activity instance.
   */
  public boolean injected = false;

  public ManagedActivity() {
    super();
    addOnContextAvailableListener(new MainActivityContextListener(this));
  }
  @Override
  public final Object generatedComponent() {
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
