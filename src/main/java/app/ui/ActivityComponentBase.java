/*
 * Collects into one abstract base the injector interfaces of five screens and the Hilt
 * activity-level contracts. One activity component can then inject each of those screens, supply
 * default view-model factories and build fragment components.
 */
package app.ui;

public abstract class ActivityComponentBase implements
        BarcodeDetailActivityInjector,
        BarcodeImageViewActivityInjector,
        GenerationFormInjector,
        MainActivityInjector,
        ScanImageCropActivityInjector,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
