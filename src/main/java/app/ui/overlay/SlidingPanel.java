/*
 * A FrameLayout that follows single-finger gestures starting near the left edge, moves the content
 * view sideways while dragged, and on release either slides it fully out and notifies the listener
 * or snaps it back. Interception and touch handling share one state machine: startGesture records
 * the down point, checkDragStart decides when a drag begins, release picks the outcome, and
 * endGesture clears the state and the velocity tracker. onDraw paints a dimming scrim before the
 * children are drawn, fading as the content moves right.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the activity content and lets the user drag it off to the right, starting at the left edge.
 * Released past {@link PanelConfig#distanceThreshold} of the width, or flung faster than
 * {@link PanelConfig#velocityThreshold}, the content leaves the screen and the listener's
 * {@link PanelSlideListener#onClosed()} runs; otherwise it goes back. The uncovered part is dimmed.
 */
public class SlidingPanel extends FrameLayout {

    /** Lock switch of a panel. */
    public interface PanelInterface {
        void lock();

        void unlock();
    }

    /** Height of the panel, taken once after the first layout (see {@link HeightSyncRunnable}). */
    public int cachedHeight;

    public final View content;
    public final PanelConfig config;
    private final ViewMaskDrawer maskDrawer;
    private final Paint scrimPaint = new Paint();
    private final int touchSlop;
    /**
     * May be null; release then still moves the content off screen but notifies no one.
     */
    private PanelSlideListener listener;
    /**
     * Set through getDefaultInterface; while true both touch methods return false at once, so no
     * gesture can start.
     */
    private boolean locked;
    /**
     * True only while the current gesture began inside the edge zone; nothing else can start a
     * drag.
     */
    private boolean fromEdge;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Belongs to the current gesture: obtained in startGesture, recycled in endGesture and null
     * between gestures.
     */
    private VelocityTracker velocityTracker;

    public SlidingPanel(Context context, View content, PanelConfig config) {
        super(context);
        this.content = content;
        this.config = config;
        // ViewGroups skip onDraw by default; clearing the flag lets the scrim be drawn.
        setWillNotDraw(false);
        // Minimum move in pixels, scaled to screen density, before a drag can begin;
        // checkDragStart divides it by touchSensitivity.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maskDrawer = new ViewMaskDrawer(this, content);
        scrimPaint.setColor(Color.BLACK);
        post(new HeightSyncRunnable(this));
    }

    public void setOnPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    /**
     * Each call returns a new object, but all of them write the same locked flag of this panel.
     */
    public PanelInterface getDefaultInterface() {
        return new PanelInterface() {
            @Override
            public void lock() {
                locked = true;
            }

            @Override
            public void unlock() {
                locked = false;
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every event to the children.
        if (locked || !config.canSlide) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                break;
        }
        // Once dragging turns true, the children get ACTION_CANCEL and the rest of the gesture
        // goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked || !config.canSlide) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // Reached only when no child took the down event; returning false outside the edge
                // zone means the rest of that gesture is not sent here.
                return fromEdge;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging) checkDragStart(ev);
                // The content follows the finger's distance from the down point, held at 0 so it
                // never moves left of its start; a down at x 40 and a move to x 340 put its left
                // edge at 300.
                if (dragging) moveContentTo((int) Math.max(0f, ev.getX() - downX));
                return fromEdge;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (dragging) release();
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always snaps back; release is not consulted.
                if (dragging) moveContentTo(0);
                endGesture();
                return true;
        }
        return false;
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        // With width 1000 and secondaryFixedSize 0.3, a down at x 300 or less counts as an edge
        // start.
        fromEdge = config.slidePosition == PanelPosition.LEFT && downX <= getWidth() * config.secondaryFixedSize;
        // A tracker left over from a gesture that never ended is recycled before a new one is
        // obtained.
        if (velocityTracker != null) velocityTracker.recycle();
        velocityTracker = VelocityTracker.obtain();
        trackVelocity(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker != null) velocityTracker.addMovement(ev);
    }

    private void checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The move must beat the slop (24 px with sensitivity 2 needs more than 12) and be more
        // horizontal than vertical, so a mostly vertical scroll stays with the children.
        if (fromEdge && dx > touchSlop / config.touchSensitivity && dx > Math.abs(dy)) {
            dragging = true;
            // Stops ancestors such as scrolling containers from taking the gesture once the drag
            // has begun.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void release() {
        int left = content.getLeft();
        float xVelocity = 0f;
        float yVelocity = 0f;
        if (velocityTracker != null) {
            // Units of 1000 give pixels per second, the unit of velocityThreshold.
            velocityTracker.computeCurrentVelocity(1000);
            xVelocity = velocityTracker.getXVelocity();
            yVelocity = velocityTracker.getYVelocity();
        }
        // A fast vertical component blocks only the fling path, not the distance path.
        boolean verticalSwipe = Math.abs(yVelocity) > config.velocityThreshold;
        boolean fling = xVelocity > config.velocityThreshold && !verticalSwipe;
        // With width 1000 and distanceThreshold 0.25, the content must be past 250 and not moving
        // left at release.
        boolean farEnough = xVelocity >= 0f && left > getWidth() * config.distanceThreshold;
        if (fling || farEnough) {
            // The content leaves the screen before the listener runs, so the activity finishes
            // with the panel already out of view.
            moveContentTo(getWidth());
            if (listener != null) listener.onClosed();
        } else {
            moveContentTo(0);
        }
    }

    private void endGesture() {
        dragging = false;
        fromEdge = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void moveContentTo(int left) {
        // offsetLeftAndRight takes a delta, so the current left is subtracted to reach the
        // absolute position.
        content.offsetLeftAndRight(left - content.getLeft());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Nothing is drawn before layout or while the content sits at its start.
        if (width == 0 || content.getLeft() <= 0) return;
        float percent = content.getLeft() / (float) width;
        // Alpha falls in a straight line from 204 at the start to 0 at full width; left 250 of
        // 1000 gives percent 0.25 and alpha 153.
        scrimPaint.setAlpha((int) (0.8f * 255 * (1f - percent)));
        maskDrawer.drawLeft(canvas, scrimPaint);
    }
}
