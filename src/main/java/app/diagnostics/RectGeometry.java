/*
 * Static rectangle helpers that center a size on a box, read a view's on-screen box and scale a
 * size to fit a box. Each returns a new Rect.
 */
package app.diagnostics;

import android.graphics.Rect;
import android.widget.ImageView;

public final class RectGeometry {
    public static final RectGeometry INSTANCE = new RectGeometry();

    /**
     * Keeps rect2's size and centers it on rect's center. For example, center (50,50) with a 31x20
     * size gives left 35, top 40, right 66, bottom 60, because integer halving puts the odd pixel
     * on the right.
     */
    public static Rect centerRectIn(final Rect rect, final Rect rect2) {
        final int centerX = rect.centerX();
        final int centerY = rect.centerY();
        final int width = rect2.width();
        final int height = rect2.height();
        final Rect rect3 = new Rect();
        final int n = centerX - width / 2;
        rect3.left = n;
        final int top = centerY - height / 2;
        rect3.top = top;
        rect3.right = n + width;
        rect3.bottom = top + height;
        return rect3;
    }

    /**
     * Returns the view's box in screen coordinates, inset by its padding when b is true. For
     * example, location (10,20), size 100x50 and padding 5 on every side give (15,25,105,65).
     */
    public static Rect getScreenBounds(final ImageView imageView, final boolean b) {
        final int[] array = new int[2];
        imageView.getLocationOnScreen(array);
        int paddingLeft;
        if (b) {
            paddingLeft = imageView.getPaddingLeft();
        } else {
            paddingLeft = 0;
        }
        int paddingRight;
        if (b) {
            paddingRight = imageView.getPaddingRight();
        } else {
            paddingRight = 0;
        }
        int paddingTop;
        if (b) {
            paddingTop = imageView.getPaddingTop();
        } else {
            paddingTop = 0;
        }
        int paddingBottom;
        if (b) {
            paddingBottom = imageView.getPaddingBottom();
        } else {
            paddingBottom = 0;
        }
        return new Rect(paddingLeft + array[0], array[1] + paddingTop, array[0] + imageView.getWidth() - paddingRight, array[1] + imageView.getHeight() - paddingBottom);
    }

    public static Rect fitInside(final Rect rect, final Rect rect2) {
        // Uniform scale that makes rect2 fit inside rect
        final float scale = Math.min((float) rect.width() / rect2.width(), (float) rect.height() / rect2.height());
        // The result is anchored at the origin and truncated to int. For example, rect 200x100 and
        // rect2 50x50 give scale min(4,2)=2 and bounds (0,0,100,100).
        final float width = rect2.width() * scale;
        final float height = rect2.height() * scale;
        final Rect rect3 = new Rect();
        rect3.left = 0;
        rect3.top = 0;
        rect3.right = (int) width;
        rect3.bottom = (int) height;
        return rect3;
    }
}
