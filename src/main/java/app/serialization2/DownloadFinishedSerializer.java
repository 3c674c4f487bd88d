/*
 * Encodes and decodes DownloadFinishedEvent as a seven-element structure: download type, url, last
 * redirect location, download time, HTTP status, size and success flag, at indices 0 to 6. The
 * descriptor built in the static block fixes those names and indices, and serialize and
 * deserialize must use the same numbering. The download type goes through a simple enum serializer
 * that is created on each use, under a serial name that differs from the enum's class name; both
 * directions pass that same name. Decoding accepts elements in any order and requires all seven.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import app.download.DownloadType;
import app.playback.events.DownloadFinishedEvent;
import kotlinx.serialization.UnknownFieldException;

public final class DownloadFinishedSerializer implements KSerializer {
    public static final DownloadFinishedSerializer INSTANCE = new DownloadFinishedSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The element count of 7 must match the seven addElement calls below and the 127 mask in
        // deserialize.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.DownloadFinished", null, 7);
        pluginGeneratedSerialDescriptor.addElement("downloadType", false);
        pluginGeneratedSerialDescriptor.addElement("url", false);
        pluginGeneratedSerialDescriptor.addElement("lastRedirectLocation", false);
        pluginGeneratedSerialDescriptor.addElement("downloadTime", false);
        pluginGeneratedSerialDescriptor.addElement("httpStatus", false);
        pluginGeneratedSerialDescriptor.addElement("size", false);
        pluginGeneratedSerialDescriptor.addElement("isSuccess", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        DownloadFinishedEvent event = (DownloadFinishedEvent) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder encoderBeginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // A new enum serializer is created on every call. Its serial name and constant list must
        // stay identical to those at case 0 in deserialize, so that both sides describe the same
        // enum.
        encoderBeginStructure.encodeSerializableElement(pluginGeneratedSerialDescriptor, 0, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.network.HttpRequestType", DownloadType.values()), event.getDownloadType());
        encoderBeginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 1, event.getUrl());
        // Only the redirect location may be null. The url is written with encodeStringElement,
        // which takes a non-null string.
        encoderBeginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, event.getLastRedirectLocation());
        encoderBeginStructure.encodeDoubleElement(pluginGeneratedSerialDescriptor, 3, event.getDownloadTime());
        encoderBeginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 4, event.getHttpStatus());
        encoderBeginStructure.encodeLongElement(pluginGeneratedSerialDescriptor, 5, event.getSize());
        encoderBeginStructure.encodeBooleanElement(pluginGeneratedSerialDescriptor, 6, event.isSuccess());
        encoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // These are placeholders until each element is read. The null, zero and false values never
        // reach the event, because the mask check rejects any element left unread.
        String url = null;
        DownloadType downloadType = null;
        String lastRedirectLocation = null;
        long size = 0;
        int httpStatus = 0;
        double downloadTime = 0.0d;
        boolean isSuccess = false;
        // One bit per decoded element; all seven are required.
        int seenMask = 0;
        // The loop exits only through the return at the done marker or through an exception.
        while (true) {
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (iDecodeElementIndex) {
                case -1:
                    compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
                    // 127 has bits 0 to 6 set. Example: input without httpStatus leaves bit 4 (16)
                    // clear, so seenMask is 111, the test fails and the helper throws a
                    // missing-field error. The statement after the helper is never reached.
                    if (127 != (seenMask & 127)) {
                        PluginExceptionsKt.throwMissingFieldException(seenMask, 127, pluginGeneratedSerialDescriptor);
                        throw null;
                    }
                    // The constructor arguments follow element order 0 to 6.
                    return new DownloadFinishedEvent(downloadType, url, lastRedirectLocation, downloadTime, httpStatus, size, isSuccess);
                case 0:
                    // A repeated element overwrites the earlier value.
                    downloadType = (DownloadType) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.network.HttpRequestType", DownloadType.values()), downloadType);
                    seenMask |= 1;
                    break;
                case 1:
                    url = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    lastRedirectLocation = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, lastRedirectLocation);
                    seenMask |= 4;
                    break;
                case 3:
                    downloadTime = compositeDecoderBeginStructure.decodeDoubleElement(pluginGeneratedSerialDescriptor, 3);
                    seenMask |= 8;
                    break;
                case 4:
                    httpStatus = compositeDecoderBeginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 4);
                    seenMask |= 16;
                    break;
                case 5:
                    size = compositeDecoderBeginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 5);
                    seenMask |= 32;
                    break;
                case 6:
                    isSuccess = compositeDecoderBeginStructure.decodeBooleanElement(pluginGeneratedSerialDescriptor, 6);
                    seenMask |= 64;
                    break;
                default:
                    // Indices outside 0 to 6 mean the decoder found an element the descriptor does
                    // not define.
                    throw new UnknownFieldException(iDecodeElementIndex);
            }
        }
    }
}
