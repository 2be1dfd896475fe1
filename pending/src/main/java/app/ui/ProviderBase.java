package app.ui;

/**
 * Combines the provider-level interfaces into one component type.
 */
public abstract class ProviderBase implements
        h.a.a.b.a,
        h.a.a.c.c.a.a_2,
        h.a.a.c.c.c_2.c_3, h.a.b.a {
}
