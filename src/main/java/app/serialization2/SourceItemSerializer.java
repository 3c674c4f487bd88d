/*
 * Converts SubtitleTrack to and from SubtitleTrackSurrogate and leaves the actual encoding to the
 * surrogate's serializer. serialize copies the track's getters into a surrogate and encodes it.
 * deserialize decodes a surrogate and copies its fields into a new SubtitleTrack. The descriptor
 * is the surrogate's, so the encoded shape is the surrogate's.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import java.util.List;
import media.subtitles.SubtitleTrack;

public final class SourceItemSerializer implements KSerializer {
   public static final SourceItemSerializer INSTANCE = new SourceItemSerializer();
   public static final SerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      SubtitleTrack track = (SubtitleTrack) value;
      Object companion = SubtitleTrackSurrogate.Companion;
      String label = track.getLabel();
      String id = track.getId();
      String lang = track.getLanguage();
      String mimeType = track.getMimeType();
      boolean isForced = track.isForced();
      String url = track.getUrl();
      boolean isDefault = track.isDefault();
      List roles = track.getRoles();
      // The surrogate constructor takes lang, mimeType, isForced, url, label, id, isDefault and
      // roles in that order, which differs from the SubtitleTrack constructor used in deserialize.
      SubtitleTrackSurrogate surrogate = new SubtitleTrackSurrogate(lang, mimeType, isForced, url, label, id, isDefault, roles);
      KSerializer surrogateSerializer = (KSerializer) SubtitleTrackSurrogate.Companion.serializer();
      encoder.encodeSerializableValue(surrogateSerializer, surrogate);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SubtitleTrackSurrogate surrogate = (SubtitleTrackSurrogate) decoder.decodeSerializableValue((KSerializer) SubtitleTrackSurrogate.Companion.serializer());
      String url = surrogate.url;
      String lang = surrogate.lang;
      boolean isForced = surrogate.isForced;
      String mimeType = surrogate.mimeType;
      String label = surrogate.label;
      String id = surrogate.id;
      // The SubtitleTrack constructor takes url, mimeType, label, id, isDefault, lang, isForced
      // and roles, then null for a final argument the surrogate does not carry.
      return new SubtitleTrack(url, mimeType, label, id, surrogate.isDefault, lang, isForced, surrogate.roles, null);
   }

   static {
      // Taking the surrogate's descriptor here fetches its serializer when this class is
      // initialized.
      descriptor = SubtitleTrackSurrogate.Companion.serializer().getDescriptor();
   }
}
