package app.serialization2;

import media.metadata.CommentFrame;

/**
 * Writes a CommentFrame through CommentFrameSurrogate and shares that serializer's descriptor.
 * Decoding always throws.
 */
public final class CommentFrameSerializer implements Xh.c_2 {
    public static final CommentFrameSerializer INSTANCE = new CommentFrameSerializer();
    public static final Zh.g_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        descriptor = CommentFrameSurrogate.Companion.serializer().a();
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        CommentFrame commentFrame = (CommentFrame) value;
        String id = commentFrame.id;
        String language = commentFrame.language;
        String description = commentFrame.description;
        String text = commentFrame.text;
        // Keep this argument order: id goes last, after language, description and text.
        CommentFrameSurrogate surrogateObj = new CommentFrameSurrogate(language, description, text, id);
        encoder.t((Xh.c_2) CommentFrameSurrogate.Companion.serializer(), surrogateObj);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        throw new hg.j("Deserializing CommentFrame not implemented", 0);
    }
}
