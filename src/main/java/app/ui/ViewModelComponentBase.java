package app.ui;

/**
 * Declares nothing itself. Concrete subclasses implement the interfaces' methods.
 */
public abstract class ViewModelComponentBase
        implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
