package app.thumbnail;

/**
 * One segment of an HLS thumbnail playlist as HlsThumbnailParser reads it: its start and duration
 * in seconds, the gap flag, its URI line and its tile grid (null when the segment is one image).
 */
public final class PlaylistSegment {
    public final double start;
    public final double duration;
    public final boolean isGap;
    public final String uri;
    public final ThumbnailTiles tiles;

    public PlaylistSegment(double start, double duration, boolean isGap, String uri, ThumbnailTiles tiles) {
        this.start = start;
        this.duration = duration;
        this.isGap = isGap;
        this.uri = uri;
        this.tiles = tiles;
    }
}
