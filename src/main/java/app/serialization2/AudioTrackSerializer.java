/*
 * Writes an audio track by copying its id, default flag, URL, label, language and roles into an
 * AudioTrackSurrogate and delegating to that surrogate's serializer. The descriptor is taken from
 * the same surrogate serializer, so formats see the surrogate's shape rather than the track's.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.NotImplementedError;

import app.track.AudioTrack2;
import java.util.List;

/**
 * Encodes an audio track through its serializable surrogate; decoding is unsupported.
 */
public final class AudioTrackSerializer implements KSerializer {
    public static final AudioTrackSerializer INSTANCE;

    public static final SerialDescriptor descriptor;

    static {
        AudioTrackSerializer audioTrackSerializer = new AudioTrackSerializer();
        INSTANCE = audioTrackSerializer;
        descriptor = AudioTrackSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AudioTrack2 value = (AudioTrack2) obj;
        // A null track fails here with NullPointerException before anything is encoded.
        value.getClass();
        Object companion = AudioTrackSurrogate.Companion;
        String id = value.getId();
        boolean isDefault = value.isDefault();
        String url = value.getUrl();
        String label = value.getLabel();
        String language = value.language;
        List roles = value.getRoles();
        // The constructor takes url, label, id, isDefault, language and roles in that order, which
        // is not the order the getters are read above, so the two must be kept in step when fields
        // change.
        AudioTrackSurrogate surrogate = new AudioTrackSurrogate(url, label, id, isDefault, language, roles);
        encoder.encodeSerializableValue((KSerializer) AudioTrackSurrogate.Companion.serializer(), surrogate);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing AudioTrack is not implemented");
    }
}
