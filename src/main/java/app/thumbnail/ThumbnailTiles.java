package app.thumbnail;

import app.media2.Resolution;

import kotlin.Pair;

/**
 * The #EXT-X-TILES tag of an HLS thumbnail segment: the size of one tile, the layout (columns,
 * rows) and the time one tile covers, in seconds.
 */
public final class ThumbnailTiles {
    public final Resolution resolution;
    public final Pair<Integer, Integer> layout;
    public final double duration;

    public ThumbnailTiles(Resolution resolution, Pair<Integer, Integer> layout, double duration) {
        this.resolution = resolution;
        this.layout = layout;
        this.duration = duration;
    }
}
