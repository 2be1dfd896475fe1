/*
 * Edges a SlidingPanel can be swiped from; LEFT is the only one.
 */
package app.ui.overlay;

/**
 * The edge a {@link SlidingPanel} is swiped away from.
 */
public enum PanelPosition {
    LEFT
}
