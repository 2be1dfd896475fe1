/*
 * Cannot be instantiated from outside and has no members; it serves only as a parameter type.
 */
package app.ui;

/**
 * Marker type of the unused last constructor parameter of AppComponent's nested components and
 * builders; always passed as null.
 */
public final class ComponentAccess {
    private ComponentAccess() {
    }
}
