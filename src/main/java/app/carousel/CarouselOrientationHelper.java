/*
 * Supplies carousel bounds from the layout manager's size and padding, with one layout per kind.
 * Kind 0 pads only horizontally: n and o are the left and right inner edges, m is the full height,
 * and p and q are 0. Any other kind pads only vertically: q and m are the top and bottom inner
 * edges, n is 0 and o is the full width. In that layout p is the width or 0, depending on f().
 */
package app.carousel;

import app.carousel.e_2;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientationHelper extends e_2 {
    public final int kind;
    public final CarouselLayoutManager layoutManager;

    public CarouselOrientationHelper(CarouselLayoutManager carouselLayoutManager, int i) {
        // The superclass gets 0 for kind 1 and 1 for every other kind, including kind 0.
        super(i == 1 ? 0 : 1, 0);
        this.kind = i;
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int m() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.getHeight();
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.getHeight() - carouselLayoutManager.getPaddingBottom();
        }
    }

    @Override
    public final int n() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    @Override
    public final int o() {
        switch (this.kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // For example, width 1080 with 24 px of right padding gives 1056.
                return carouselLayoutManager.getWidth() - carouselLayoutManager.getPaddingRight();
            default:
                return this.layoutManager.getWidth();
        }
    }

    @Override
    public final int p() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.f() ? carouselLayoutManager.getWidth() : 0;
        }
    }

    @Override
    public final int q() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                return this.layoutManager.getPaddingTop();
        }
    }
}
