/*
 * Converts a thumbnail to and from a MediaRendition surrogate. serialize copies the thumbnail's
 * start, end, position, size, URI and text into the surrogate, and deserialize builds a Thumbnail
 * from the surrogate's fields.
 */
package app.serialization2;

import app.thumbnail2.Thumbnail;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UriFrameSerializer implements KSerializer {
    public static final UriFrameSerializer INSTANCE;
    public static final SerialDescriptor descriptor;
    
    static {
        INSTANCE = new UriFrameSerializer();
        // The descriptor is taken from the surrogate's serializer, so this serializer reports the
        // surrogate's structure.
        descriptor = MediaRendition.Companion.serializer().getDescriptor();
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return UriFrameSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        final Thumbnail thumbnail = (Thumbnail) value;
        // The constructor arguments follow the MediaRendition parameter order; reordering them
        // would put values in the wrong surrogate fields.
        encoder.encodeSerializableValue(MediaRendition.Companion.serializer(), new MediaRendition(thumbnail.getStart(), thumbnail.getEnd(), thumbnail.getX(), thumbnail.getY(), thumbnail.getWidth(), thumbnail.getHeight(), thumbnail.getUri(), thumbnail.getText()));
    }
    
    @Override
    public final Thumbnail deserialize(final Decoder decoder) {
        final MediaRendition mediaRendition = (MediaRendition) decoder.decodeSerializableValue(MediaRendition.Companion.serializer());
        // The surrogate fields are passed in Thumbnail's constructor order, so any change to
        // either field list must be checked against both serialize and deserialize.
        return new Thumbnail(mediaRendition.startTime, mediaRendition.duration, mediaRendition.width, mediaRendition.height, mediaRendition.bitrate, mediaRendition.channels, mediaRendition.uri, mediaRendition.id);
    }
}
