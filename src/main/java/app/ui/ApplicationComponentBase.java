/*
 * Application-wide component type: it injects the application object and builds retained activity
 * components.
 */
package app.ui;

public abstract class ApplicationComponentBase implements
        ApplicationInjector,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
