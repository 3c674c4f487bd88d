package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import android.os.Parcelable;
import java.util.Objects;
import media.MediaTrack;
import media.MediaTrackParcel;
import app.thumbnail2.ThumbnailTrack;

/**
 * Despite the name, this reads and writes ThumbnailTrack through ThumbnailTrackSurrogate. The cast
 * in b fails for any other MediaTrack.
 */
public final class TrackInfoSerializer implements KSerializer {
   public static final TrackInfoSerializer INSTANCE = new TrackInfoSerializer();
   public static final SerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      MediaTrack track = (ThumbnailTrack) value;
      ThumbnailTrackSurrogate surrogate = new ThumbnailTrackSurrogate(Boolean.valueOf(track.enabled), track.url, track.id);
      KSerializer surrogateSerializer = (KSerializer) ThumbnailTrackSurrogate.Companion.serializer();
      encoder.encodeSerializableValue(surrogateSerializer, surrogate);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      ThumbnailTrackSurrogate surrogate = (ThumbnailTrackSurrogate) decoder.decodeSerializableValue((KSerializer) ThumbnailTrackSurrogate.Companion.serializer());
      String id = surrogate.id;
      String url = surrogate.url;
      ThumbnailTrack track;
      // Without an id only the url is kept, and a null url then throws NullPointerException.
      if (id == null) {
         url = (String) Objects.requireNonNull(url);
         track = new ThumbnailTrack(url);
      } else {
         // With an id, both url and id must be non-null, or NullPointerException is thrown.
         url.getClass();
         id = surrogate.id;
         id.getClass();
         Parcelable.Creator<MediaTrackParcel> creator = MediaTrackParcel.CREATOR;
         track = new ThumbnailTrack(url, id);
      }

      return track;
   }

   static {
      descriptor = ThumbnailTrackSurrogate.Companion.serializer().getDescriptor();
   }
}
