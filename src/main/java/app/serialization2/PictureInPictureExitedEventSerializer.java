package app.serialization2;

import app.playback.events.PictureInPictureExitedEvent;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer with a zero-element descriptor. The event carries no data on the wire beyond its
 * serial name.
 */
public final class PictureInPictureExitedEventSerializer implements Xh.c_2 {
    public static final PictureInPictureExitedEventSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        PictureInPictureExitedEventSerializer pictureInPictureExitedEventSerializer = new PictureInPictureExitedEventSerializer();
        INSTANCE = pictureInPictureExitedEventSerializer;
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureExited", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        // The value is not read, so all PictureInPictureExitedEvent instances encode to the same
        // empty structure.
        bi.c0_2 desc = descriptor;
        di.s_2 output = encoder.a(desc);
        output.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a beginStructure = decoder.r(serialDescriptor);
        // Only an immediate end of structure is accepted. A decoded index of any element throws
        // UnknownFieldException.
        int index = beginStructure.s(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.g(serialDescriptor);
        return new PictureInPictureExitedEvent();
    }
}
