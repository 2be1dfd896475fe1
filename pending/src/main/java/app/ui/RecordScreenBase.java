package app.ui;

/**
 * Combines the fragment-level injector interfaces into one component type.
 */
public abstract class RecordScreenBase implements
        GenerationFragmentInjector,
        RecordFragmentInjector,
        ScanFragmentInjector,
        h.a.a.c.b.b,
        h.a.b.a {
}
