/*
 * Receives the close event of a SlidingPanel and ends the owning activity.
 */
package app.ui.overlay;

import android.app.Activity;

/**
 * Finishes the activity once its {@link SlidingPanel} has been swiped away.
 */
public class PanelSlideListener {

    public final Activity activity;
    public final PanelConfig config;

    public PanelSlideListener(Activity activity, PanelConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /** The content left the screen: the activity ends without a closing animation. */
    public void onClosed() {
        activity.finish();
        // Passing 0 for both animations right after finish turns off the exit transition, as the
        // content is already off screen.
        activity.overridePendingTransition(0, 0);
    }

}
