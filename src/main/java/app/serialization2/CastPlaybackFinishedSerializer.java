package app.serialization2;

import Xh.KSerializer;
import Zh.SerialDescriptor;
import ai.CompositeDecoder;
import ai.Decoder;
import app.playback.events.CastPlaybackFinishedEvent;
import bi.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;

public final class CastPlaybackFinishedSerializer implements KSerializer {
    public static final CastPlaybackFinishedSerializer INSTANCE = new CastPlaybackFinishedSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastPlaybackFinished", null, 0);

    @Override // Xh.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // Xh.KSerializer
    public void serialize(di.s_2 encoder, Object value) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        encoder.a(pluginGeneratedSerialDescriptor).x(pluginGeneratedSerialDescriptor);
    }

    @Override // Xh.KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
        if (iDecodeElementIndex != -1) {
            throw new UnknownFieldException(iDecodeElementIndex);
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        return new CastPlaybackFinishedEvent();
    }
}
