package app.launcher;

/**
 * Declares no methods. ToolbarActivity lets an activity that implements it be closed by a swipe
 * when the swipe-back setting is on.
 */
public interface SwipeBackScreen {
}
