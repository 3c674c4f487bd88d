package app.serialization2;

import ads.manager.DefaultImaAdBreak;
import ads.model.AdTag;
import java.util.List;

/**
 * Writes a DefaultImaAdBreak through DefaultImaAdBreakSurrogate and shares that serializer's
 * descriptor. Decoding always throws.
 */
public final class DefaultImaAdBreakSerializer implements Xh.c_2 {
    public static final DefaultImaAdBreakSerializer INSTANCE = new DefaultImaAdBreakSerializer();
    public static final Zh.g_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        descriptor = DefaultImaAdBreakSurrogate.Companion.serializer().a();
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        DefaultImaAdBreak adBreak = (DefaultImaAdBreak) value;
        Object companion = DefaultImaAdBreakSurrogate.Companion;
        Double skipOffset = adBreak.skipOffset;
        AdTag tag = adBreak.tag;
        Double replaceContentDuration = adBreak.replaceContentDuration;
        String id = adBreak.id;
        double scheduleTime = adBreak.scheduleTime;
        AdTag[] fallbackTags = adBreak.fallbackTags;
        String position = adBreak.position;
        Integer podIndex = adBreak.podIndex;
        List ads = adBreak.ads;
        // The constructor order differs from the read order: scheduleTime comes first and
        // fallbackTags last. Swapping the two Double or the two String arguments would still
        // compile.
        encoder.t((Xh.c_2) DefaultImaAdBreakSurrogate.Companion.serializer(), new DefaultImaAdBreakSurrogate(scheduleTime, tag, replaceContentDuration, skipOffset, podIndex, id, position, ads, fallbackTags));
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        throw new hg.j("Deserializing DefaultImaAdBreak is not implemented", 0);
    }
}
