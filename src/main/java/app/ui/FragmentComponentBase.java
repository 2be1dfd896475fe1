/*
 * Fragment-level component type that injects the generation, record and scan fragments and
 * supplies their default view-model factories.
 */
package app.ui;

public abstract class FragmentComponentBase implements
        GenerationFragmentInjector,
        RecordFragmentInjector,
        ScanFragmentInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
