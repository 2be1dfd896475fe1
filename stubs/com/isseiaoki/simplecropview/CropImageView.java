// Stand-in for com.isseiaoki.simplecropview.CropImageView (SimpleCropView, not served by the registry):
// only the members the app calls. Shows a bitmap, rotates it by multiples of 90 degrees, and crops it
// to its frame (the whole image, as the library's initial frame), scaled down to the output max size.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Bitmap source;
    private int outputMaxWidth;
    private int outputMaxHeight;
    /**
     * Only setCropRect moves the frame; the library's frame also follows the user's drags, which
     * this view never handles.
     */
    private Rect frame;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        frame = bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        super.setImageBitmap(bitmap);
    }

    /** The largest width and height of the cropped bitmap; 0 means no limit. */
    public void setOutputMaxSize(int maxWidth, int maxHeight) {
        outputMaxWidth = maxWidth;
        outputMaxHeight = maxHeight;
    }

    /** The crop frame in image pixels; it is kept inside the image. */
    public void setCropRect(Rect rect) {
        if (source == null) return;
        Rect bounds = new Rect(0, 0, source.getWidth(), source.getHeight());
        Rect r = new Rect(rect);
        if (r.intersect(bounds)) frame = r;
    }

    public Rect getCropRect() {
        return frame == null ? null : new Rect(frame);
    }

    /** Rotates the shown image; the frame is reset to the whole rotated image. */
    public void rotateImage(RotateDegrees degrees) {
        if (source == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    public Bitmap getImageBitmap() {
        return source;
    }

    /** The part of the image inside the frame, scaled down to the output max size; null without an image. */
    public Bitmap getCroppedBitmap() {
        if (source == null || frame == null || frame.isEmpty()) return null;
        Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
        int w = cropped.getWidth();
        int h = cropped.getHeight();
        float scale = 1f;
        if (outputMaxWidth > 0 && w > outputMaxWidth) scale = Math.min(scale, (float) outputMaxWidth / w);
        if (outputMaxHeight > 0 && h > outputMaxHeight) scale = Math.min(scale, (float) outputMaxHeight / h);
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        return cropped;
    }
}
