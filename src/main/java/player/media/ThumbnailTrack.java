/*
 * Base type for thumbnail tracks; subclasses supply their thumbnail list.
 */
package player.media;

import java.util.List;

public abstract class ThumbnailTrack {
    public abstract List getThumbnails();
}
