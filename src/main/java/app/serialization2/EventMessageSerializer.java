/*
 * Serializes an EventMessage by copying its scheme id, value, duration, id and message bytes into
 * an EventMessageSurrogate and encoding that surrogate. Decoding throws NotImplementedError.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.NotImplementedError;

import metadata.emsg.EventMessage;

public final class EventMessageSerializer implements KSerializer {
    public static final EventMessageSerializer INSTANCE = new EventMessageSerializer();
    /**
     * Uses the surrogate's descriptor unchanged, so the event is described exactly like the
     * surrogate it is written as.
     */
    public static final SerialDescriptor descriptor = EventMessageSurrogate.Companion.serializer().getDescriptor();

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        EventMessage eventMessage = (EventMessage) value;
        String messageValue = eventMessage.getValue();
        byte[] messageData = eventMessage.getMessageData();
        String schemeIdUri = eventMessage.getSchemeIdUri();
        Long durationMs = eventMessage.getDurationMs();
        long id = eventMessage.getId();
        // The constructor takes the values in a different order from the getters above:
        // schemeIdUri first, then value, durationMs, id and messageData.
        EventMessageSurrogate eventMessageSurrogate = new EventMessageSurrogate(schemeIdUri, messageValue, durationMs, id, messageData);
        encoder.encodeSerializableValue((KSerializer) EventMessageSurrogate.Companion.serializer(), eventMessageSurrogate);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing EventMessage not implemented");
    }
}
