/*
 * Encodes a CommentFrame through a CommentFrameSurrogate that holds its language, description,
 * text and id, so the output shape and the descriptor are the surrogate's.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.NotImplementedError;

import metadata.id3.CommentFrame;

public final class CommentFrameSerializer implements KSerializer {
    public static final CommentFrameSerializer INSTANCE = new CommentFrameSerializer();
    public static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Taken from the surrogate serializer so that the descriptor matches the structure
        // serialize delegates to.
        descriptor = CommentFrameSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        CommentFrame commentFrame = (CommentFrame) value;
        String id = commentFrame.id;
        String language = commentFrame.language;
        String description = commentFrame.description;
        String text = commentFrame.text;
        // All four arguments are Strings passed by position: language, description, text, then id.
        // A change in order still compiles but swaps values in the output.
        CommentFrameSurrogate surrogateObj = new CommentFrameSurrogate(language, description, text, id);
        encoder.encodeSerializableValue((KSerializer) CommentFrameSurrogate.Companion.serializer(), surrogateObj);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing CommentFrame not implemented");
    }
}
