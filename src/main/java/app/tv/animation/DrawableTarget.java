/*
 * Connects an image request to the side drawer's image view. The request is stored as a view tag,
 * and the view is measured to report a target size. Size requests that cannot be answered yet are
 * queued on the size helper, which holds one pre-draw listener. A loaded drawable or a failure
 * updates the fragment's views.
 */
package app.tv.animation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.android.gms.internal.atv_ads_framework.B0_2;
import com.google.android.gms.internal.atv_ads_framework.C0_2;
import com.google.android.gms.internal.atv_ads_framework.k0_2;
import com.google.android.tv.ads.controls.SideDrawerFragment;

import java.util.ArrayList;

/** Image target that shows the loaded drawable in the side drawer. */
public final class DrawableTarget implements Z9.d_2 {
    public final ImageView imageView;
    public final SideDrawerFragment fragment;
    public final Z9.b_2 viewTarget;

    public DrawableTarget(SideDrawerFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        android.support.v4.media.session.b_2.k(imageView, "Argument must not be null");
        this.imageView = imageView;
        this.viewTarget = new Z9.b_2(imageView);
    }

    @Override
    public void a(Y9.d_2 request) {
        // The request is kept under a fixed tag id that h reads back, so both methods must use the
        // same id.
        this.imageView.setTag(2131427753, request);
    }

    @Override
    public void b(Y9.d_2 cb) {
        Z9.b_2 sizeDeterminer = this.viewTarget;
        View view = sizeDeterminer.a;
        int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int layoutWidth = layoutParams == null ? 0 : layoutParams.width;
        // Each side is derived from the view's current size, its layout-param size (0 when there
        // are no params) and its padding on that axis.
        int width = sizeDeterminer.a(view.getWidth(), layoutWidth, horizontalPadding);
        int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
        int layoutHeight = layoutParams1 == null ? 0 : layoutParams1.height;
        int height = sizeDeterminer.a(view.getHeight(), layoutHeight, verticalPadding);
        // Integer.MIN_VALUE counts as usable, but any other zero or negative side defers. For
        // example, 300 by 0 queues the callback, while 300 by 200 calls k at once.
        if(width <= 0 && width != -2147483648 || height <= 0 && height != -2147483648) {
            ArrayList arrayList = sizeDeterminer.b;
            // Queues each callback at most once and registers only one pre-draw listener, however
            // often b runs before layout.
            if(!arrayList.contains(cb)) {
                arrayList.add(cb);
            }
            if(sizeDeterminer.c == null) {
                Z9.a listener = new Z9.a(sizeDeterminer);
                sizeDeterminer.c = listener;
                view.getViewTreeObserver().addOnPreDrawListener(listener);
            }
            return;
        }
        cb.k(width, height);
    }

    @Override
    public void c(Object object) {
        Drawable drawable = (Drawable)object;
        SideDrawerFragment fragment = this.fragment;
        // Records an event on the context's tracker, then shows the loaded drawable in S.
        k0_2 tracker = k0_2.H(fragment.requireContext());
        B0_2 builder = C0_2.l();
        builder.d();
        builder.f(2);
        tracker.I(((C0_2)builder.a()));
        fragment.S.setImageDrawable(drawable);
    }

    @Override
    public void d() {
        SideDrawerFragment fragment = this.fragment;
        k0_2 tracker = k0_2.H(fragment.requireContext());
        B0_2 builder = C0_2.l();
        builder.d();
        builder.f(2);
        // The failure event adds e(4) to the calls used on success; then R is hidden, U is shown
        // and V takes focus.
        builder.e(4);
        tracker.I(((C0_2)builder.a()));
        fragment.R.setVisibility(8);
        fragment.U.setVisibility(0);
        fragment.V.requestFocus();
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }

    @Override
    public void g(Y9.d_2 cb) {
        this.viewTarget.b.remove(cb);
    }

    @Override
    public Y9.b_2 h() {
        // Returns null when no tag is set; a tag of another type raises IllegalArgumentException.
        Object tag = this.imageView.getTag(2131427753);
        if(tag != null) {
            if(!(tag instanceof Y9.b_2)) {
                throw new IllegalArgumentException("You must not pass non-R.id ids to setTag(id)");
            }
            return (Y9.b_2)tag;
        }
        return null;
    }

    @Override
    public void i(Drawable drawable) {
        Z9.b_2 sizeDeterminer = this.viewTarget;
        ViewTreeObserver viewTreeObserver = sizeDeterminer.a.getViewTreeObserver();
        // The listener is removed only from a live observer, but the reference and the queued
        // callbacks are cleared either way, so a later b registers afresh.
        if(viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(sizeDeterminer.c);
        }
        sizeDeterminer.c = null;
        sizeDeterminer.b.clear();
        this.fragment.S.setImageDrawable(drawable);
    }

    @Override
    public void j() {
    }

    @Override
    public String toString() {
        return "Target for: " + this.imageView;
    }
}
