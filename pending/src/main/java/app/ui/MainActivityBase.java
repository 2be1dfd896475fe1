package app.ui;

/**
 * Combines the activity-level injector interfaces into one component type.
 */
public abstract class MainActivityBase implements
        BarcodeDetailActivityInjector,
        BarcodeImageViewActivityInjector,
        GenerationFormInjector,
        MainActivityInjector,
        ScanImageCropActivityInjector,
        h.a.a.c.b.a,
        h.a.a.c.c.f_2.a,
        h.a.b.a {
}
