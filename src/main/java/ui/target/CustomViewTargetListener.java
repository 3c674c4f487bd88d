/*
 * A pre-draw listener working in one of two modes fixed by the constructor. In mode 0 it reaches
 * its target through a weak reference and, while that object's callback list is non-empty, derives
 * a width and height from the view's size, layout params and padding; once both are usable it
 * notifies the callbacks, unregisters the listener stored on the target and empties the list. Mode
 * 1 only calls p(0) on a CoordinatorLayout. Drawing is never cancelled.
 */
package ui.target;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import Z9.b_2;
import Z9.c_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class CustomViewTargetListener implements ViewTreeObserver.OnPreDrawListener {
    public final Object target;
    // 0: resolves the size of a target view, 1: refreshes a coordinator layout
    public final int kind;

    public CustomViewTargetListener(b_2 sizeDeterminer) {
        this.kind = 0;
        // A weak reference, so being registered on the view tree does not keep the target alive;
        // once it is collected, pre-draw does nothing.
        this.target = new WeakReference(sizeDeterminer);
    }

    public CustomViewTargetListener(CoordinatorLayout coordinatorLayout) {
        this.kind = 1;
        this.target = coordinatorLayout;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 0:
                // Level 2 is Log.VERBOSE, so this line is only built when verbose logging is
                // enabled for the tag.
                if (Log.isLoggable("CustomViewTarget", 2)) {
                    Log.v("CustomViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
                }
                b_2 sizeDeterminer = (b_2) ((WeakReference) this.target).get();
                if (sizeDeterminer != null) {
                    ArrayList callbacks = sizeDeterminer.b;
                    if (!callbacks.isEmpty()) {
                        View view = sizeDeterminer.a;
                        int paddingLeft = view.getPaddingLeft();
                        int horizontalPadding = view.getPaddingRight() + paddingLeft;
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Missing layout params count as 0.
                        int layoutWidth = layoutParams != null ? layoutParams.width : 0;
                        int width = sizeDeterminer.a(view.getWidth(), layoutWidth, horizontalPadding);
                        int paddingTop = view.getPaddingTop();
                        int verticalPadding = view.getPaddingBottom() + paddingTop;
                        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                        int layoutHeight = layoutParams2 != null ? layoutParams2.height : 0;
                        int height = sizeDeterminer.a(view.getHeight(), layoutHeight, verticalPadding);
                        // Each dimension must be positive or exactly Integer.MIN_VALUE; otherwise
                        // nothing changes and the check repeats on the next pre-draw.
                        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                            // Iterates a copy so a callback may change the list during k without a
                            // ConcurrentModificationException.
                            for (Iterator iterator = new ArrayList(callbacks).iterator(); iterator.hasNext();) {
                                c_2 callback = (c_2) iterator.next();
                                ((Y9.d_2) callback).k(width, height);
                            }
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            // Removing a listener from an observer that is no longer alive throws
                            // IllegalStateException.
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnPreDrawListener(sizeDeterminer.c);
                            }
                            sizeDeterminer.c = null;
                            callbacks.clear();
                        }
                    }
                }
                return true;
            default:
                ((CoordinatorLayout) this.target).p(0);
                return true;
        }
    }
}
