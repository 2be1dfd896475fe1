/*
 * Paints the parts of the root view lying outside decorView's bounds, one strip per side, each
 * with the caller's paint, leaving the decor view's area unpainted. Edges come from decorView's
 * position within its parent and from the root's measured size. They therefore line up only when
 * both share the same coordinate origin.
 */
package app.ui.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public final class ViewMaskDrawer {
    public final View rootView, decorView;
    public final Rect rect;

    public ViewMaskDrawer(View rootView, View decorView) {
        this.rootView = rootView;
        this.decorView = decorView;
        rect = new Rect();
    }

    public final void drawTop(Canvas canvas, Paint paint) {
        // The top strip spans the full measured width, from the top edge down to decorView's top.
        canvas.drawRect(0.0F, 0.0F, rootView.getMeasuredWidth(), decorView.getTop(), paint);
    }

    public final void drawBottom(Canvas canvas, Paint paint) {
        canvas.drawRect(0.0F, decorView.getBottom(), rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), paint);
    }

    public final void drawLeft(Canvas canvas, Paint paint) {
        // The left and right strips span the full height, so they overlap the top and bottom
        // strips at the corners. With a translucent paint those corners are covered twice.
        canvas.drawRect(0.0F, 0.0F, decorView.getLeft(), rootView.getMeasuredHeight(), paint);
    }

    public final void drawRight(Canvas canvas, Paint paint) {
        canvas.drawRect(decorView.getRight(), 0.0F, rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), paint);
    }
}
