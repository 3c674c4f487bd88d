package app.serialization2;

import metadata.emsg.EventMessage;

/**
 * Write-only. An EventMessage is written as an EventMessageSurrogate and shares that surrogate's
 * descriptor, so both report one shape. Decoding always throws.
 */
public final class EventMessageSerializer implements Xh.c_2 {
    public static final EventMessageSerializer INSTANCE = new EventMessageSerializer();
    public static final Zh.g_2 descriptor = EventMessageSurrogate.Companion.serializer().a();

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        EventMessage eventMessage = (EventMessage) value;
        String messageValue = eventMessage.value;
        byte[] messageData = eventMessage.messageData;
        String schemeIdUri = eventMessage.schemeIdUri;
        Long durationMs = eventMessage.durationMs;
        long id = eventMessage.id;
        // The constructor order is schemeIdUri, value, durationMs, id, messageData, which differs
        // from the reads above. durationMs is a boxed Long and may be null.
        EventMessageSurrogate eventMessageSurrogate = new EventMessageSurrogate(schemeIdUri, messageValue, durationMs, id, messageData);
        encoder.t((Xh.c_2) EventMessageSurrogate.Companion.serializer(), eventMessageSurrogate);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        throw new hg.j("Deserializing EventMessage not implemented", 0);
    }
}
