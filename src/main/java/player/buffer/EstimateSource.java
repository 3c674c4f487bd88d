/*
 * Supplies a BufferLevel estimate for each media type.
 */
package player.buffer;

import app.buffer.BufferLevel;
import media.model.MediaType;

public interface EstimateSource {
    BufferLevel estimate(MediaType mediaType);
}
