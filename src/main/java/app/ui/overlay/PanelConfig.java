package app.ui.overlay;

/**
 * Settings of a {@link SlidingPanel}.
 */
public class PanelConfig {

    /** The edge the content is swiped away from. */
    public PanelPosition slidePosition = PanelPosition.LEFT;

    /** While false the panel ignores swipes. */
    public boolean canSlide = true;

    /** Part of the width, from the edge, where a swipe has to start (0.3 = the first 30%). */
    public float secondaryFixedSize = 0.3f;

    /** Higher values start a drag after a shorter move (the touch slop is divided by it). */
    public float touchSensitivity = 1.0f;

    /** Release speed (px/s) towards the far side above which the swipe closes the panel. */
    public float velocityThreshold = 5.0f;

    /** Part of the width the content must be dragged past for the release to close the panel. */
    public float distanceThreshold = 0.25f;

}
