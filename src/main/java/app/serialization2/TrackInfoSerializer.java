package app.serialization2;

import android.os.Parcelable;
import java.util.Objects;
import media.MediaTrack;
import media.MediaTrackParcel;
import app.thumbnail2.ThumbnailTrack;

/**
 * Despite the name, this reads and writes ThumbnailTrack through ThumbnailTrackSurrogate. The cast
 * in b fails for any other MediaTrack.
 */
public final class TrackInfoSerializer implements Xh.c_2 {
   public static final TrackInfoSerializer INSTANCE = new TrackInfoSerializer();
   public static final Zh.g_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      MediaTrack track = (ThumbnailTrack) value;
      ThumbnailTrackSurrogate surrogate = new ThumbnailTrackSurrogate(Boolean.valueOf(track.enabled), track.url, track.id);
      Xh.c_2 surrogateSerializer = (Xh.c_2) ThumbnailTrackSurrogate.Companion.serializer();
      encoder.t(surrogateSerializer, surrogate);
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      ThumbnailTrackSurrogate surrogate = (ThumbnailTrackSurrogate) decoder.y((Xh.c_2) ThumbnailTrackSurrogate.Companion.serializer());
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
         track = new ThumbnailTrack(url, id, 52);
      }

      return track;
   }

   static {
      descriptor = ThumbnailTrackSurrogate.Companion.serializer().a();
   }
}
