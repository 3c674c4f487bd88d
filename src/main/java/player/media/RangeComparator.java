/*
 * Function that compares thumbnails with one position, which is fixed for each instance.
 */
package player.media;

import app.thumbnail2.Thumbnail;

import kotlin.jvm.functions.Function1;

public final class RangeComparator implements Function1 {
    public final double position;

    public RangeComparator(double d) {
        this.position = d;
    }

    // 0 when the thumbnail covers the position, 1 when it starts after it, -1 otherwise
    @Override
    public final Object invoke(Object obj) {
        Thumbnail thumbnail = (Thumbnail) obj;
        final double start = thumbnail.getStart();
        double position = this.position;
        // Both ends are inclusive: with position 5, a thumbnail spanning 5 to 10 gives 0, one from
        // 6 to 10 gives 1, and one from 0 to 4 gives -1.
        return Integer.valueOf(start <= position && thumbnail.getEnd() >= position ? 0 : start > position ? 1 : -1);
    }
}
