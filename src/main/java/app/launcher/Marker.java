package app.launcher;

/**
 * Declares no methods; implementing it adds no behavior.
 */
public interface Marker {
}
