/*
 * Watches a view's layout changes. Whenever its width or height differs from before, it posts a
 * DispatchRunnable carrying code 16 and the carousel layout manager, to run later on the view's
 * thread.
 */
package app.carousel;

import android.view.View;

import app.ads.fallback.DispatchRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // Only react when the view's size actually changed.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            // A pure move, such as left 0 to 10 with right 100 to 110, keeps width 100 and returns
            // here.
            return;
        }
        view.post(new DispatchRunnable(16, carouselLayoutManager));
    }
}
