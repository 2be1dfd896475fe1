package app.ui;

/**
 * Declares nothing itself. Concrete subclasses implement both interfaces' methods.
 */
public abstract class AbstractBarcodeListener
        implements h.a.a.c.b.d_2.b, h.a.b.a {
}
