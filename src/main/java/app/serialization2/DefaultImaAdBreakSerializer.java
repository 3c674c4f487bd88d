/*
 * Encodes a DefaultImaAdBreak by reading its schedule time, tag, fallback tags, position, ads and
 * related values through getters. It writes them as a DefaultImaAdBreakSurrogate with the
 * surrogate's serializer, whose descriptor this class also reports.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.NotImplementedError;

import ads.manager.DefaultImaAdBreak;
import ads.model.AdTag;
import java.util.List;

public final class DefaultImaAdBreakSerializer implements KSerializer {
    public static final DefaultImaAdBreakSerializer INSTANCE = new DefaultImaAdBreakSerializer();
    public static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        descriptor = DefaultImaAdBreakSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        DefaultImaAdBreak adBreak = (DefaultImaAdBreak) value;
        Object companion = DefaultImaAdBreakSurrogate.Companion;
        Double skipOffset = adBreak.getSkipOffset();
        AdTag tag = adBreak.getTag();
        Double replaceContentDuration = adBreak.getReplaceContentDuration();
        String id = adBreak.getId();
        double scheduleTime = adBreak.getScheduleTime();
        AdTag[] fallbackTags = adBreak.getFallbackTags();
        String position = adBreak.getPosition();
        // Stored as podIndex and placed fifth in the surrogate constructor, so the break's current
        // fallback index is what gets written in that slot.
        Integer podIndex = adBreak.getCurrentFallbackIndex();
        List ads = adBreak.getAds();
        // Arguments are positional: schedule time, tag, replace-content duration, skip offset, pod
        // index, id, position, ads, fallback tags. The two nullable Doubles sit side by side, so
        // swapping them would still compile.
        encoder.encodeSerializableValue((KSerializer) DefaultImaAdBreakSurrogate.Companion.serializer(), new DefaultImaAdBreakSurrogate(scheduleTime, tag, replaceContentDuration, skipOffset, podIndex, id, position, ads, fallbackTags));
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing DefaultImaAdBreak is not implemented");
    }
}
