package app.ui;

/**
 * Combines the application-level injector interfaces into one component type.
 */
public abstract class ApplicationComponentBase implements
        ApplicationInjector,
        h.a.a.c.c.c_2.a,
        h.a.b.a {
}
