/*
 * Supplies the current BufferLevel for a given media type.
 */
package app.buffer;

import media.model.MediaType;

public interface BufferLevelProvider {

    public abstract BufferLevel getBufferLevel(MediaType media);
}
