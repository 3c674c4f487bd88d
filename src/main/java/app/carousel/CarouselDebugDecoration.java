/*
 * Debug overlay that first runs the base two-argument onDrawOver, then draws one line per keylines
 * entry. The stroke width is read from a dimension resource. Each line sits at x 0 or at y 0,
 * depending on the layout manager's e(), and its ends come from b's q() and m() or from n() and
 * o().
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.M_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;

import app.carousel.f_2;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselDebugDecoration extends M_2 {
    public final Paint paint = new Paint();
    public final List keylines = Collections.unmodifiableList(new ArrayList(0));

    public CarouselDebugDecoration() {
        this.paint.setStrokeWidth(5.0f);
        // These are defaults only: onDrawOver replaces the stroke width on every call and the
        // colour for every entry.
        this.paint.setColor(-65281);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, g0_2 state) {
        onDrawOver(canvas, recyclerView);
        Paint paint = this.paint;
        paint.setStrokeWidth(recyclerView.getResources().getDimension(2131165762));
        // For each entry the blend works out as alpha 255*0+255*1=255, red 0*0+255*1=255, green 0
        // and blue 255*0+255*1=255, so every line is drawn in the constructor's magenta.
        Iterator it = this.keylines.iterator();
        while (it.hasNext()) {
            f_2 item = (f_2) it.next();
            item.getClass();
            ThreadLocal threadLocal = C1.a.a;
            // Colour blended from magenta towards blue at a fraction of 0.
            paint.setColor(Color.argb((int) ((Color.alpha(-16776961) * 0.0f) + (Color.alpha(-65281) * 1.0f)), (int) ((Color.red(-16776961) * 0.0f) + (Color.red(-65281) * 1.0f)), (int) ((Color.green(-16776961) * 0.0f) + (Color.green(-65281) * 1.0f)), (int) ((Color.blue(-16776961) * 0.0f) + (Color.blue(-65281) * 1.0f))));
            // If b is a CarouselOrientationHelper of kind 1, the vertical line spans paddingTop to
            // height minus paddingBottom.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).e()) {
                canvas.drawLine(0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.q(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.m(), paint);
            } else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).b.n(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.o(), 0.0f, paint);
            }
        }
    }
}
