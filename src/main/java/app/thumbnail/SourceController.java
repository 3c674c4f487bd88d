package app.thumbnail;

/**
 * The tags read for the next segment of an HLS thumbnail playlist (HlsThumbnailParser): its
 * duration (#EXTINF), whether it is a gap (#EXT-X-GAP) and its tile grid (#EXT-X-TILES). A new one
 * is taken after each segment's URI line.
 */
public final class SourceController {
    public double duration;
    public boolean isGap;
    public ThumbnailTiles tiles;
}
